/*
 * The two choices a permission dialog reports: cancel or confirm.
 */
package unnamed

interface PermissionDialogListener {
    fun onCancel()

    fun onConfirm()
}
