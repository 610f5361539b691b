/*
 * Holds one image and its URL, both mutable strings.
 */
package com.garrilix.common.bean.walk

class HomeSingleImageTask(var img: String = "", var url: String = "")
