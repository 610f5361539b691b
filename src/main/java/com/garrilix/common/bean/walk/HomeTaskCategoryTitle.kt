/*
 * Holds a single mutable title text for a group of tasks.
 */
package com.garrilix.common.bean.walk

class HomeTaskCategoryTitle(var title: String = "")
