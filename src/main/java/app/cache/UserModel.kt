/*
 * Copies a User entity into a serializable model. Identity, contact, title and photo fields are
 * read once at construction, while schedule, exam, programme and office data start empty or null
 * and are assigned later through mutable properties. The companion keeps one process-wide current
 * user in cachedUser. It fills that user lazily from PageCache under the class's qualified name on
 * first read, and the currentUser setter replaces it without writing to PageCache. Equality and
 * hash span every property, including the original User and the creation timestamp, while ordering
 * uses only last and first names.
 */
package app.cache

import app.base.TimestampedModel
import app.timetable.ActivityModel
import userdisplay.ClassModel
import userdisplay.EmploymentPositionModel
import app.util.logIf
import app.util3.LanguageSettings
import app.util3.PageCache
import java.text.Collator
import java.util.Calendar
import java.util.Date
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.users.User

class UserModel(user: User) : java.io.Serializable, TimestampedModel, Comparable<UserModel> {
    val userId : String? = user.id

    val firstName : String? = user.firstName

    val lastName : String? = user.lastName

    val sex : String? = user.sex

    val hasEmail : Boolean = user.hasEmail

    val email : String? = user.email

    /**
     * Null titles on the user leave this null; otherwise the before and after parts are copied
     * into a UserTitlesModel.
     */
    val titles : UserTitlesModel? = user.titles?.let { titles -> UserTitlesModel(titles.before, titles.after) }

    /**
     * Built only when the user has photo URLs, copying all six sizes in order; null otherwise.
     */
    val photos : UserPhotosModel? = user.photoUrls?.let { photos -> UserPhotosModel(photos.photo50x50,
                                                                                    photos.photo100x100,
                                                                                    photos.photo100x125,
                                                                                    photos.photo200x200,
                                                                                    photos.photo250x250,
                                                                                    photos.photo400x500) }

    var studentStatus : Int = user.studentStatus

    var staffStatus : Int = user.staffStatus

    /**
     * The source User is kept whole and takes part in equals and hashCode; create builds from the
     * current model's rawUser.
     */
    var rawUser = user

    /**
     * Converted once at construction; a null list on the user yields an empty list, never null.
     */
    var employmentPositionModels : List<EmploymentPositionModel> = user.employmentPositions
        ?.let { list -> EmploymentPositionModel.fromEmploymentPositions(list, null) } ?: listOf()

    /**
     * Starts empty and is not taken from the user, unlike employmentPositionModels.
     */
    var employmentPositions : List<EmploymentPositionModel> = listOf()

    var officeHours : LangDictModel? = null

    var phoneNumbers : List<String> = listOf()

    var courseEditionsConducted : List<ClassModel> = listOf()

    var timetable : List<ActivityModel> = listOf()

    /**
     * Only fromUser fills this at creation; createFromUser and create leave it empty.
     */
    var studentProgrammes : List<StudentProgramme> = listOf()

    var room : Room? = null

    var homepage : String? = null

    val studentNumber : String? = user.studentNumber

    var studentExams : List<ExamReport>? = null

    var examineeTests : List<CourseTest>? = null

    /**
     * Transient, so Java serialization skips it and it is null in any model read back from the
     * cache, as is anotherWeekTimetable.
     */
    @Transient
    var anotherWeekDate : Calendar? = null

    @Transient
    var anotherWeekTimetable : List<ActivityModel>? = null

    /**
     * Set to the construction time in milliseconds; since equals compares it, two models built
     * from the same User at different moments are unequal.
     */
    override var lastUpdateTimestampMs: Long = Date().time

    /**
     * Computed once from sex, which is declared earlier and so already set; any value other than M
     * in either case, null included, gives FEMALE.
     */
    val gender = if (isMale()) Gender.MALE else Gender.FEMALE

    /**
     * Both names null gives null; first name A with no last name gives "A " with a trailing space,
     * and last name B alone gives "B".
     */
    fun fullName(): String? = when {
        firstName == null && lastName == null -> null
        else -> "${if (firstName == null) "" else "$firstName "}${lastName ?: ""}"
    }

    /**
     * Each part falls back to a question mark when its name is null or empty, so first name Eve
     * with an empty last name gives E?, and two null names give ??.
     */
    fun initials() = "${(firstName?.let { if (it.isNotEmpty()) it else "?" } ?: "?").substring(0, 1)}${(lastName?.let { if (it.isNotEmpty()) it else "?" } ?: "?").substring(0, 1)}"

    fun isMale(): Boolean {
        return sex != null && sex.equals("M", ignoreCase = true)
    }

    /**
     * Only a positive status counts; zero and negative values do not.
     */
    fun isStudent(): Boolean {
        return studentStatus > 0
    }

    /**
     * A new collator for LanguageSettings.locale is made on every call. Last names decide unless
     * either is null or they collate equal; then first names decide, with a null first name
     * treated as empty. So a model with no last name against one with last name K compares on
     * first names only.
     */
    override fun compareTo(other: UserModel): Int {
        val collator = Collator.getInstance(LanguageSettings.locale)
        val lastNameComparatorResult = if (lastName != null && other.lastName != null)
            collator.compare(lastName, other.lastName) else 0
        return if (lastNameComparatorResult == 0)
            return collator.compare(this.firstName ?: "", other.firstName ?: "") else lastNameComparatorResult
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserModel) {
            return false
        }

        return userId == other.userId &&
                firstName == other.firstName &&
                lastName == other.lastName &&
                sex == other.sex &&
                hasEmail == other.hasEmail &&
                email == other.email &&
                titles == other.titles &&
                photos == other.photos &&
                studentStatus == other.studentStatus &&
                staffStatus == other.staffStatus &&
                rawUser == other.rawUser &&
                employmentPositionModels == other.employmentPositionModels &&
                employmentPositions == other.employmentPositions &&
                officeHours == other.officeHours &&
                phoneNumbers == other.phoneNumbers &&
                courseEditionsConducted == other.courseEditionsConducted &&
                timetable == other.timetable &&
                studentProgrammes == other.studentProgrammes &&
                room == other.room &&
                homepage == other.homepage &&
                studentNumber == other.studentNumber &&
                studentExams == other.studentExams &&
                examineeTests == other.examineeTests &&
                anotherWeekDate == other.anotherWeekDate &&
                anotherWeekTimetable == other.anotherWeekTimetable &&
                lastUpdateTimestampMs == other.lastUpdateTimestampMs
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0

        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (if (hasEmail) 1 else 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (titles?.hashCode() ?: 0)
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + studentStatus
        result = 31 * result + staffStatus
        result = 31 * result + rawUser.hashCode()
        result = 31 * result + employmentPositionModels.hashCode()
        result = 31 * result + employmentPositions.hashCode()
        result = 31 * result + (officeHours?.hashCode() ?: 0)
        result = 31 * result + phoneNumbers.hashCode()
        result = 31 * result + courseEditionsConducted.hashCode()
        result = 31 * result + timetable.hashCode()
        result = 31 * result + studentProgrammes.hashCode()
        result = 31 * result + (room?.hashCode() ?: 0)
        result = 31 * result + (homepage?.hashCode() ?: 0)
        result = 31 * result + (studentNumber?.hashCode() ?: 0)
        result = 31 * result + (studentExams?.hashCode() ?: 0)
        result = 31 * result + (examineeTests?.hashCode() ?: 0)
        result = 31 * result + (anotherWeekDate?.hashCode() ?: 0)
        result = 31 * result + (anotherWeekTimetable?.hashCode() ?: 0)
        result = 31 * result + lastUpdateTimestampMs.hashCode()

        return result
    }

    override fun toString(): String {
        return "UserModel(id=$userId, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "sex=$sex, " +
                "hasEmail=$hasEmail, " +
                "email=$email, " +
                "titles=$titles, " +
                "photos=$photos, " +
                "studentStatus=$studentStatus, " +
                "staffStatus=$staffStatus, " +
                "rawUser=$rawUser, " +
                "employmentPositionModelList=$employmentPositionModels, " +
                "employmentPositions=$employmentPositions, " +
                "officeHours=$officeHours, " +
                "phoneNumbers=$phoneNumbers, " +
                "courseEditionsConducted=$courseEditionsConducted, " +
                "timetable=$timetable, " +
                "studentProgrammes=$studentProgrammes, " +
                "room=$room, " +
                "homepage=$homepage, " +
                "studentNumber=$studentNumber, " +
                "studentExams=$studentExams, " +
                "examineeTests=$examineeTests, " +
                "anotherWeekDate=$anotherWeekDate, " +
                "anotherWeekTimetable=$anotherWeekTimetable, " +
                "lastUpdateTimestampMs=$lastUpdateTimestampMs)"
    }

    companion object {
        /**
         * UserModel is a top-level class, so its qualified name exists and the non-null assertion
         * holds; the same string is CACHE_KEY and the PageCache key read in getCurrentUser.
         */
        val qualifiedName = UserModel::class.qualifiedName!!

        val CACHE_KEY = qualifiedName

        /**
         * In-memory holder behind currentUser; once it is non-null, getCurrentUser stops reading
         * the cache.
         */
        var cachedUser: UserModel? = null

        /**
         * The current user, loaded from the cache on first read; set once the user is fetched.
         */
        var currentUser: UserModel?
            @JvmName("currentUser") get() = getCurrentUser()
            set(value) { cachedUser = value }

        /**
         * Only runs the constructor, so studentProgrammes and the other later-filled properties
         * stay empty.
         */
        fun createFromUser(user: User): UserModel {
            return UserModel(user)
        }

        /**
         * Also copies the user's study programmes; a null list becomes an empty one.
         */
        fun fromUser(user: User) = createFromUser(user).apply { studentProgrammes = user.studentProgrammes.orEmpty() }

        /**
         * A model of the given user, by default of the current one (of an empty user when nobody
         * is signed in).
         */
        fun create(user: User = getCurrentUser()?.rawUser ?: User()) = createFromUser(user)

        /**
         * Returns the whole model from createFromUser, not a Gender value; read gender on the
         * result.
         */
        fun getGender(user: User) = createFromUser(user)

        /**
         * Same as getCurrentUser, including its cache read and logging.
         */
        fun current() = getCurrentUser()

        fun getUserModel() = getCurrentUser()

        // Loads the current user from the cache on first access.
        fun getCurrentUser(): UserModel? {
            // Only a null cachedUser triggers a read, so a cache miss is retried on every call
            // until a user is stored or assigned.
            if (cachedUser == null) {
                // The cast to a nullable type lets a missing entry through as null, while an entry
                // of another type throws ClassCastException.
                cachedUser = PageCache.readFromCache(qualifiedName) as UserModel?
            }
            if (cachedUser == null)
                // Logged on every call that ends with no user, under the companion's qualified
                // name or a fixed tag when that name is unavailable.
                logIf(UserModel.Companion::class.qualifiedName ?: "Mobile USOS", "Current user is empty", true)
            return cachedUser
        }
    }

    enum class Gender {
        MALE, FEMALE
    }
}
