/*
 * Course item; CourseIntroFragment shows it as bought only when alreadyBuy is 1.
 */
package com.syrorex.tv.pm.net.response.homepage;

public class CourseInfo extends CommonInfo {
	public int courseId;
	public int price;
	public String priceYuan;
	public String textIntro;
	public int alreadyBuy;
	public String originalPriceYuan;
	public int isCoursePack;
}
