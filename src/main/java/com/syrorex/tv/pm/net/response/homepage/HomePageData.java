/*
 * Home page content, Serializable so the whole object can travel in a fragment's arguments Bundle.
 */
package com.syrorex.tv.pm.net.response.homepage;

import java.io.Serializable;
import java.util.List;

public class HomePageData implements Serializable {
	public List<CommonInfo> jxList;
	public CommonInfo recommendInfo;
	public List<CourseInfo> ztCourseList;
}
