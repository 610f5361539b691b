/*
 * Tells an update dialog's owner whether the user confirmed or closed it.
 */
package unnamed

interface UpdateDialogCallback {
    fun onConfirm()

    fun onClose()
}
