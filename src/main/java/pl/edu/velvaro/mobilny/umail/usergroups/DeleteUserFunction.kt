/*
 * Removes a user, keyed by id, from the selected user models, then republishes and caches the same
 * model; does nothing when no model is loaded.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

class DeleteUserFunction(private val model: AddUserGroupViewModel) : (String) -> Unit {
    override fun invoke(userId: String) {
        val modelLiveData = model.modelLiveData.value
        if (modelLiveData != null) {
            modelLiveData.selectedUserModels.remove(userId)
            model.modelLiveData.value = modelLiveData
            model.saveToCache(modelLiveData)
        }
    }
}
