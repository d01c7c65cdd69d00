/*
 * Removes one email from the current model's selection, republishes the same model object through
 * the LiveData and caches it; does nothing when no model is loaded.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

class DeleteEmailFunction(private val model: AddUserGroupViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        val modelLiveData = model.modelLiveData.value
        if (modelLiveData != null) {
            modelLiveData.selectedEmails.remove(email)
            model.modelLiveData.value = modelLiveData
            model.saveToCache(modelLiveData)
        }
    }
}
