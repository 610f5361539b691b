/*
 * Holds an image and a URL, both mutable strings.
 */
package com.garrilix.common.bean.walk

class HomeImageTask(var img: String = "", var url: String = "")
