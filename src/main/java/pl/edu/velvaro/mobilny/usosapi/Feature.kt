package pl.edu.velvaro.mobilny.usosapi

import app.cache.UserModel
import java.io.Serializable

/**
 * A part of the app that the API installation and the user must allow (see [FeaturesChecker]):
 * it needs API version [minApiVersion] or later and a user whom [userRequirements] accepts.
 * [Module]s are whole screens, [ModuleElement]s parts of one (grouped by module), [ApiField]s
 * optional fields of a request.
 */
sealed class Feature(
    val name: String,
    val minApiVersion: String,
    private val users: Users = Users.ALL,
    val isDisabledInConfig: Boolean = false
) : Serializable {
    enum class Users { ALL, STUDENTS, STAFF }

    fun userRequirements(user: UserModel?): Boolean = when (users) {
        Users.ALL -> true
        Users.STUDENTS -> user != null && user.studentStatus > 0
        Users.STAFF -> user != null && user.staffStatus > 0
    }

    sealed class Module(name: String, minApiVersion: String, users: Users = Users.ALL) :
        Feature(name, minApiVersion, users) {
        data object AdministrativeDocuments : Module("Administrative documents", "7.0.0.0-0", Users.STUDENTS)
        data object Attendance : Module("Attendance", "6.8.0.0-0", Users.STAFF)
        data object Buildings : Module("Buildings", "6.0.0.0-0")
        data object Calendar : Module("Calendar", "6.0.0.0-0")
        data object EId : Module("Electronic ID", "7.1.0.0-0")
        data object EmployeeRegistrations : Module("Employee registrations", "7.0.0.0-0", Users.STAFF)
        data object EmployeeSurveys : Module("Employee surveys", "6.6.0.0-0", Users.STAFF)
        data object Grades : Module("Grades", "6.0.0.0-0", Users.STUDENTS)
        data object Groups : Module("Groups", "6.0.0.0-0")
        data object MCitizen : Module("Mobile ID card", "7.1.0.0-0", Users.STUDENTS)
        data object Map : Module("Map", "6.0.0.0-0")
        data object News : Module("News", "6.4.0.0-0")
        data object Payments : Module("Payments", "6.6.0.0-0", Users.STUDENTS)
        data object Protocols : Module("Protocols", "6.4.0.0-0", Users.STAFF)
        data object QrScanner : Module("QR scanner", "6.8.0.0-0")
        data object Registrations : Module("Registrations", "6.4.0.0-0", Users.STUDENTS)
        data object Surveys : Module("Surveys", "6.2.0.0-0", Users.STUDENTS)
        data object Tests : Module("Tests", "6.2.0.0-0", Users.STUDENTS)
        data object Theses : Module("Theses", "6.8.0.0-0", Users.STAFF)
        data object Timetable : Module("Timetable", "6.0.0.0-0")
        data object UsefulInfo : Module("Useful information", "6.6.0.0-0")
        data object WelraNor : Module("Tests (lecturer)", "7.0.0.0-0", Users.STAFF)
    }

    sealed class ModuleElement(name: String, minApiVersion: String, users: Users = Users.ALL) :
        Feature(name, minApiVersion, users) {
        object Calendar {
            data object Break : ModuleElement("Calendar: breaks", "6.4.0.0-0")
            data object ExamSession : ModuleElement("Calendar: exam sessions", "6.4.0.0-0")
            data object Holidays : ModuleElement("Calendar: holidays", "6.4.0.0-0")
            data object LinksEdit : ModuleElement("Calendar: links", "7.0.0.0-0")
            data object Rector : ModuleElement("Calendar: rector's days", "6.4.0.0-0")
            data object Registration : ModuleElement("Calendar: registrations", "6.6.0.0-0")
            data object UserEvent : ModuleElement("Calendar: own events", "7.0.0.0-0")
        }

        object EId {
            data object NfcCard : ModuleElement("Electronic ID: NFC card", "7.1.0.0-0")
            data object OsId : ModuleElement("Electronic ID: system ID", "7.2.0.0-0")
        }

        object EmployeeRegistrations {
            data object Colloquiums : ModuleElement("Employee registrations: colloquiums", "7.0.0.0-0", Users.STAFF)
            data object Courses : ModuleElement("Employee registrations: courses", "7.0.0.0-0", Users.STAFF)
            data object Exams : ModuleElement("Employee registrations: exams", "7.0.0.0-0", Users.STAFF)
            data object Meetings : ModuleElement("Employee registrations: meetings", "7.1.0.0-0", Users.STAFF)
        }

        object Grades {
            data object EctsPoints : ModuleElement("Grades: ECTS points", "6.6.0.0-0", Users.STUDENTS)
        }

        object Groups {
            data object AggregateByCourse : ModuleElement("Groups: by course", "7.0.0.0-0")
        }

        object Map {
            data object BuildingId : ModuleElement("Map: building codes", "6.8.0.0-0")
        }

        object News {
            data object Wordpress : ModuleElement("News: faculty pages", "6.8.0.0-0")
        }

        object Payments {
            data object Accounts : ModuleElement("Payments: accounts", "7.0.0.0-0", Users.STUDENTS)
        }

        object Registrations {
            data object Colloquiums : ModuleElement("Registrations: colloquiums", "6.8.0.0-0", Users.STUDENTS)
            data object Courses : ModuleElement("Registrations: courses", "6.4.0.0-0", Users.STUDENTS)
            data object Exams : ModuleElement("Registrations: exams", "6.4.0.0-0", Users.STUDENTS)
            data object Meetings : ModuleElement("Registrations: meetings", "7.1.0.0-0", Users.STUDENTS)
        }

        object UsosMail {
            data object ExtendedModule : ModuleElement("Mail: user groups", "7.2.0.0-0", Users.STAFF)
        }
    }

    /** Optional [fields] of a request, asked for only where the API knows them. */
    sealed class ApiField(name: String, minApiVersion: String, val fields: List<String>) :
        Feature(name, minApiVersion) {
        object Buildings {
            data object AllPhoneNumbers : ApiField("Buildings: all phone numbers", "7.0.0.0-0", listOf("phone_numbers2"))
            data object ErpId : ApiField("Buildings: ERP code", "7.1.0.0-0", listOf("erp_id"))
        }

        object Faculty {
            data object AllPhoneNumbers : ApiField("Faculties: all phone numbers", "7.0.0.0-0", listOf("phone_numbers2"))
        }

        object Grade {
            data object DateAcquisition : ApiField("Grades: date obtained", "7.0.0.0-0", listOf("date_acquisition"))
        }

        object Room {
            data object Attributes : ApiField("Rooms: attributes", "7.1.0.0-0", listOf("attributes"))
        }
    }
}
