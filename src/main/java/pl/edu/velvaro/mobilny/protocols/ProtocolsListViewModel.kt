package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import app.models.ProtocolsListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getGraderExams

/** The lecturer's exam reports of the active terms, with their course units and class types. */
class ProtocolsListViewModel(arguments: Bundle) : UsosViewModel<ProtocolsListModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): ProtocolsListModel {
        val classtypes = async { getClasstypesIndex() }
        val protocols = async {
            getGraderExams(
                listOf(
                    "id", "description", "sessions",
                    "course_unit[id]", "course_edition[term|course[id|name]]"
                ),
                true
            )
        }
        // Units are asked only for the reports' course units, each id once.
        val units = async {
            getCourseUnit(protocols.await().mapNotNull { it.courseUnit?.id }.distinct())
        }
        return ProtocolsListModel(protocols.await(), classtypes.await(), units.await())
    }
}
