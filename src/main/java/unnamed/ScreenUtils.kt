/*
 * Lets code in this package use the common library's ScreenUtils under this package's own name.
 */
package unnamed

typealias ScreenUtils = com.garrilix.common.utils.ScreenUtils
