/*
 * A course's details, Serializable so it fits in a Bundle; CourseVideoFragment selects one of the
 * four video lists by its field name.
 */
package com.syrorex.tv.pm.net.response.course;

import com.syrorex.tv.pm.net.response.homepage.VideoInfo;

import java.io.Serializable;
import java.util.List;

public class CourseDetailVo implements Serializable {
	public int courseId;
	public String poster;
	public int price;
	public String priceYuan;
	public String textIntro;
	public int alreadyBuy;
	public String originalPriceYuan;
	public List<VideoInfo> zsdVideoList;
	public List<VideoInfo> jcXtVideoList;
	public List<VideoInfo> hsXtVideoList;
	public List<VideoInfo> tgXtVideoList;
}
