/*
 * Holds only an image; unlike HomeImageTask it has no URL.
 */
package com.garrilix.common.bean.walk

class HomeToolImageTask(var img: String = "")
