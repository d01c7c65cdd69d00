/*
 * Binds fragment_employee_header, the card about one person: avatar text and image, name and
 * title, studies and meetings containers, employment positions, office hours, contact rows for
 * phone, mail, homepage and room, protocol and test lists, coordinated courses and the timetable
 * heading. inflate builds that layout, and bind casts the root to LinearLayout and resolves
 * twenty-nine views directly by id. The last field is not a view but a nested binding: bind finds
 * the included header by its id and passes it to FragmentTimetableListHeaderBinding.bind, so the
 * header's own views are reached through that object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsListView;
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolListView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_employee_header: the person card above its timetable: photo or initials, name, title, studies, meetings, positions, office hours, contact, protocols, tests, courses. */
public final class UserDisplayBinding {
    /**
     * Private root, reachable only through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Both avatar fields are bound at once, and nothing here decides which of them is visible.
     */
    public final TextView textViewAvatar;
    public final CircleImageView userImageAvatar;
    public final TextView textViewEmployeeName;
    public final TextView textViewEmployeeTitle;
    public final LinearLayout layoutStudies;
    public final LinearLayout meetingsContainer;
    public final LinearLayout layoutEmploymentPositions;
    public final LinearLayout layoutEmploymentPositionsContainer;
    public final TextView textViewOfficeHoursText;
    public final ImageView imageViewOfficeHours;
    public final TextView textViewOfficeHours;
    /**
     * The separators are plain Views, so without a cast only View-level calls such as visibility
     * apply to them.
     */
    public final View viewSeparator2;
    public final TextView textViewContact;
    public final LinearLayout layoutPhoneNumbersContainer;
    public final LinearLayout emailContainer;
    public final ImageView imageViewMail;
    public final TextView textViewMail;
    public final ImageButton imageButtonMail;
    public final LinearLayout homepageContainer;
    public final TextView textViewHomepage;
    public final LinearLayout roomContainer;
    public final TextView textViewRoomNumber;
    /**
     * Typed to its own list view class; findViewById's inferred type casts the found view, so a
     * layout element of another class throws ClassCastException when bind runs.
     */
    public final ProtocolListView protocolList;
    public final ExamineeTestsListView examineeTestsList;
    public final View viewSeparator3;
    public final TextView textViewCoordinatedCoursesText;
    public final LinearLayout layoutCoordinatedCourses;
    public final View viewSeparator4;
    public final TextView textViewTimetableText;
    /**
     * A nested binding built from the view with id fragmentTimetableListHeader; the header's views
     * are reached through its fields, not through this class.
     */
    public final FragmentTimetableListHeaderBinding fragmentTimetableListHeader;

    /**
     * Thirty-one parameters, many of them neighbouring TextViews and LinearLayouts, so bind's
     * argument list must follow this order exactly; a swap would compile and bind the wrong views.
     */
    private UserDisplayBinding(LinearLayout rootView, TextView textViewAvatar, CircleImageView userImageAvatar, TextView textViewEmployeeName, TextView textViewEmployeeTitle, LinearLayout layoutStudies, LinearLayout meetingsContainer, LinearLayout layoutEmploymentPositions, LinearLayout layoutEmploymentPositionsContainer, TextView textViewOfficeHoursText, ImageView imageViewOfficeHours, TextView textViewOfficeHours, View viewSeparator2, TextView textViewContact, LinearLayout layoutPhoneNumbersContainer, LinearLayout emailContainer, ImageView imageViewMail, TextView textViewMail, ImageButton imageButtonMail, LinearLayout homepageContainer, TextView textViewHomepage, LinearLayout roomContainer, TextView textViewRoomNumber, ProtocolListView protocolList, ExamineeTestsListView examineeTestsList, View viewSeparator3, TextView textViewCoordinatedCoursesText, LinearLayout layoutCoordinatedCourses, View viewSeparator4, TextView textViewTimetableText, FragmentTimetableListHeaderBinding fragmentTimetableListHeader) {
        this.rootView = rootView;
        this.textViewAvatar = textViewAvatar;
        this.userImageAvatar = userImageAvatar;
        this.textViewEmployeeName = textViewEmployeeName;
        this.textViewEmployeeTitle = textViewEmployeeTitle;
        this.layoutStudies = layoutStudies;
        this.meetingsContainer = meetingsContainer;
        this.layoutEmploymentPositions = layoutEmploymentPositions;
        this.layoutEmploymentPositionsContainer = layoutEmploymentPositionsContainer;
        this.textViewOfficeHoursText = textViewOfficeHoursText;
        this.imageViewOfficeHours = imageViewOfficeHours;
        this.textViewOfficeHours = textViewOfficeHours;
        this.viewSeparator2 = viewSeparator2;
        this.textViewContact = textViewContact;
        this.layoutPhoneNumbersContainer = layoutPhoneNumbersContainer;
        this.emailContainer = emailContainer;
        this.imageViewMail = imageViewMail;
        this.textViewMail = textViewMail;
        this.imageButtonMail = imageButtonMail;
        this.homepageContainer = homepageContainer;
        this.textViewHomepage = textViewHomepage;
        this.roomContainer = roomContainer;
        this.textViewRoomNumber = textViewRoomNumber;
        this.protocolList = protocolList;
        this.examineeTestsList = examineeTestsList;
        this.viewSeparator3 = viewSeparator3;
        this.textViewCoordinatedCoursesText = textViewCoordinatedCoursesText;
        this.layoutCoordinatedCourses = layoutCoordinatedCourses;
        this.viewSeparator4 = viewSeparator4;
        this.textViewTimetableText = textViewTimetableText;
        this.fragmentTimetableListHeader = fragmentTimetableListHeader;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are ignored until the caller adds
     * it somewhere with its own parameters.
     */
    public static UserDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false only so the inflater can build matching
        // layout parameters; adding happens below.
        View root = inflater.inflate(R.layout.fragment_employee_header, parent, false);
        // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserDisplayBinding bind(View rootView) {
        // Missing ids leave null fields without error, and a root that is not a LinearLayout
        // throws ClassCastException. The nested header binding receives whatever its lookup
        // returned, so its behaviour on a missing header rests with that class.
        return new UserDisplayBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewAvatar),
                rootView.findViewById(R.id.userImageAvatar),
                rootView.findViewById(R.id.textViewEmployeeName),
                rootView.findViewById(R.id.textViewEmployeeTitle),
                rootView.findViewById(R.id.layoutStudies),
                rootView.findViewById(R.id.meetingsContainer),
                rootView.findViewById(R.id.layoutEmploymentPositions),
                rootView.findViewById(R.id.layoutEmploymentPositionsContainer),
                rootView.findViewById(R.id.textViewOfficeHoursText),
                rootView.findViewById(R.id.imageViewOfficeHours),
                rootView.findViewById(R.id.textViewOfficeHours),
                rootView.findViewById(R.id.viewSeparator2),
                rootView.findViewById(R.id.textViewContact),
                rootView.findViewById(R.id.layoutPhoneNumbersContainer),
                rootView.findViewById(R.id.emailContainer),
                rootView.findViewById(R.id.imageViewMail),
                rootView.findViewById(R.id.textViewMail),
                rootView.findViewById(R.id.imageButtonMail),
                rootView.findViewById(R.id.homepageContainer),
                rootView.findViewById(R.id.textViewHomepage),
                rootView.findViewById(R.id.roomContainer),
                rootView.findViewById(R.id.textViewRoomNumber),
                rootView.findViewById(R.id.protocolList),
                rootView.findViewById(R.id.examineeTestsList),
                rootView.findViewById(R.id.viewSeparator3),
                rootView.findViewById(R.id.textViewCoordinatedCoursesText),
                rootView.findViewById(R.id.layoutCoordinatedCourses),
                rootView.findViewById(R.id.viewSeparator4),
                rootView.findViewById(R.id.textViewTimetableText),
                FragmentTimetableListHeaderBinding.bind(rootView.findViewById(R.id.fragmentTimetableListHeader)));
    }
}
