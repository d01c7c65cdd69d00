/*
 * Hosts the navigation drawer and one fragment container, and sends drawer picks, notification
 * intents and the back button to screens. onCreate reads preferences, turns on crash reporting if
 * the user opted in, and then either clears the session when there is no API login or runs
 * initContent. initContent restores the cached guide, card and card user from PageCache and picks
 * a start fragment. updateNavigationMenu shows only the drawer entries whose modules
 * FeaturesChecker enables and wires the guide item. saveSessionData writes the same three cache
 * keys that initContent reads back.
 */
package pl.edu.velvaro.mobilny

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupsListFragment
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.attendance.UserAttendanceListsFragment
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.eID.MyEIdFragment
import pl.edu.velvaro.mobilny.employeeregistrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.welranor.WelraNorListFragment
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment
import pl.edu.velvaro.mobilny.preferences.AppSettingsFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment
import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment
import pl.edu.velvaro.mobilny.tests.GarleZoFragment
import pl.edu.velvaro.mobilny.tests.TestsListFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import pl.edu.velvaro.mobilny.umail.UsosMailModuleFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.deleteAllUserData
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getUserCards
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken
import pl.edu.velvaro.mobilny.usosapi.sendFcmToken
import pl.lodz.uni.musos.R
import app.base.BaseActivity
import app.guide.model.ChapterListModel
import app.animation.BackStackChangeListener
import app.animation.BarcodeDrawerCoroutine
import app.animation.DialogActionListener
import app.animation.DialogDismissListener
import app.animation.GuideMenuItemListener
import app.animation.logoutCoroutine
import app.animation.StartupLoader
import app.cache.UserModel
import databinding.AboutAppDialogBinding
import app.notification.FirebaseUserModel
import app.util.Enableable
import app.util.openInSafeBrowser
import app.util.replaceFragmentClearingBackstack as replaceFragmentClearingBackStack
import app.util.askUserToConfirm
import app.util.sendBugReport
import app.util3.LanguageSettings
import app.util3.LegacySerializer
import app.util3.PageCache
import androidx.lifecycle.lifecycleScope
import permissions.PermissionResult
import permissions.openSettingsAndAwaitResumed
import permissions.isGranted
import permissions.requestPermission

/**
 * Implements OnNavigationItemSelectedListener itself, so onCreate registers the activity as the
 * drawer's listener.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by loadCardAndUser to the card whose barcodeNumber matches, or restored from PageCache
     * in initContent; null when nothing matches or nothing was cached.
     */
    var nfcCard: Card? = null
    /**
     * Basic user data fetched in loadCardAndUser or restored from cache; saveSessionData persists
     * it only while it is non-null.
     */
    var nfcUser: User? = null

    /**
     * While false, updateNavigationMenu hides nav_mobywatel even when FeaturesChecker enables its
     * module.
     */
    var mobywatelEnabled = false

    /**
     * Assigned in onCreate from layoutAppBar and dereferenced there with !!, so the layout must
     * contain that id.
     */
    var appBarLayout: AppBarLayout? = null
    /**
     * Set in onCreate before the drawer toggle is attached; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawer: DrawerLayout

    val mutex = Mutex()
    var pendingCount = 0

    /**
     * Chapter list behind the guide menu item; initContent adopts a cached one only for a
     * logged-in user, and updateNavigationMenu skips guide wiring while it is null.
     */
    var guide: ChapterListModel? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Fetches all of the user's cards and keeps the first whose barcodeNumber equals str, so an
     * unmatched str leaves nfcCard null. It then fetches basic user data whether or not a card
     * matched. Both calls suspend, and any exception goes to the caller, possibly after nfcCard is
     * already updated.
     */
    suspend fun loadCardAndUser(str: String?) {
        val userCards = getUserCards()
        nfcCard = userCards.find { it.barcodeNumber == str }
        val fields = listOf("student_number", "external_ids", "library_card_id")
        nfcUser = getBasicUserData(fields, "[400x500]")
    }

    /**
     * Returns whether CAMERA ends up granted. It loops: it returns as soon as the permission is
     * held, requests it, and on a ShowRationale denial goes round again. From the second round on,
     * a confirmation dialog precedes each request, and declining that dialog breaks out. A
     * permanent denial returns the current state at once.
     */
    suspend fun requestCameraPermission(): Boolean {
        var fragmentManager = this.supportFragmentManager;
        var lifecycle = this.getLifecycle();
        var cameraPermission = android.Manifest.permission.CAMERA;
        
        // Before API 23 permissions are fixed at install time, so the current state is reported
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isGranted(android.Manifest.permission.CAMERA)
        }

        // The user is asked first only when a rationale is due, and before every repeated request.
        var attempts = 0;
        // Exits only through a return or through a declined confirmation, so repeated
        // ShowRationale denials keep the user in the ask-and-request cycle.
        while (true) {
            if (isGranted(cameraPermission)) {
                return isGranted(android.Manifest.permission.CAMERA);
            }

            // Example: on the first round with no rationale due, attempts is 0, so the request
            // goes out directly; after one denial attempts is 1 and the prompt is forced.
            if (attempts > 0 || shouldShowRequestPermissionRationale(cameraPermission)) {
                val askUser = askUserToConfirm(fragmentManager, getString(R.string.scan_qr_permission));
                if (!askUser) {
                    break
                }
            }

            // requestPermission suspends until the user answers; attempts counts completed
            // requests.
            val resultPermission = requestPermission(fragmentManager, lifecycle, cameraPermission);
            attempts++
            when (resultPermission) {
                PermissionResult.Granted -> return isGranted(android.Manifest.permission.CAMERA);
                is PermissionResult.Denied.ShowRationale -> {
                    continue
                }

                is PermissionResult.Denied.PermanentlyDenied -> {
                    // Opening the system settings is switched off, so the current state is returned.
                    val openSettings = false
                    if (!openSettings) {
                        return isGranted(android.Manifest.permission.CAMERA)
                    }
                    openSettingsAndAwaitResumed(this, lifecycle)
                }
            }
        }
        // Reached only after the user declines the confirmation dialog.
        return isGranted(android.Manifest.permission.CAMERA);
    }

    /**
     * Writes only non-null fields, so a null field leaves whatever is already stored under its
     * key. The keys match those initContent reads.
     */
    fun saveSessionData() {
        guide?.let { PageCache.writeByKey(PageCache.CacheKey.GUIDE, it) }
        nfcCard?.let { PageCache.writeByKey(PageCache.CacheKey.NFC_CARD, it) }
        nfcUser?.let { PageCache.writeByKey(PageCache.CacheKey.NFC_CARD_USER, it) }
    }

    /**
     * Sends the FCM token at most once per cached user. It returns without a network call when no
     * FirebaseUserModel is cached, when it is already marked sent, or when fcmRequestToken is null
     * or empty. osId is changed in memory first but is written back only on success, together with
     * isSent = true. A failed send is swallowed and leaves isSent false, so a later call tries
     * again.
     */
    suspend fun registerFcmToken(newOsId: String?) {
        val user = PageCache.readByKey<FirebaseUserModel>(PageCache.CacheKey.FIREBASE_USER) ?: return
        if (user.isSent) return
        val fcmRequestToken = user.fcmRequestToken
        if (fcmRequestToken == null || fcmRequestToken.length <= 0) return
        user.osId = newOsId
        if (runCatching {
            sendFcmToken(fcmRequestToken)
        }.isSuccess) {
            user.isSent = true
            PageCache.writeByKey(PageCache.CacheKey.FIREBASE_USER, user)
        }
    }

    /**
     * Pops back to the first entry with flag 1, FragmentManager.POP_BACK_STACK_INCLUSIVE, so that
     * entry is removed too and the stack empties. Any exception from popping is swallowed.
     */
    private fun popBackStackToRoot() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backStack = supportFragmentManager.getBackStackEntryAt(0)
            runCatching { supportFragmentManager.popBackStack(backStack.id, 1) }
        }
    }

    /**
     * Sets each listed item visible exactly when FeaturesChecker enables its module for the
     * current user. It then applies the nav_mobywatel override and, if a guide is loaded,
     * recomputes nav_about from the guide's chapters.
     */
    fun updateNavigationMenu() {
        val navigationDrawer = findViewById<NavigationView>(R.id.nav_view)
        val featureChecker = FeaturesChecker
        // Every listed id must exist in the drawer menu; findItem returning null would throw here.
        listOf(
                Pair(R.id.nav_grades, Feature.Module.Grades),
                Pair(R.id.nav_protocols, Feature.Module.Protocols),
                Pair(R.id.nav_tests, Feature.Module.Tests),
                Pair(R.id.nav_employee_tests, Feature.Module.WelraNor),
                Pair(R.id.nav_schedule, Feature.Module.Timetable),
                Pair(R.id.nav_calendar, Feature.Module.Calendar),
                Pair(R.id.nav_groups, Feature.Module.Groups),
                Pair(R.id.nav_registrations, Feature.Module.Registrations),
                Pair(R.id.nav_employee_registrations, Feature.Module.EmployeeRegistrations),
                Pair(R.id.nav_surveys, Feature.Module.Surveys),
                Pair(R.id.nav_surveys_about_me, Feature.Module.EmployeeSurveys),
                Pair(R.id.nav_mobywatel, Feature.Module.MCitizen),
                Pair(R.id.nav_eID, Feature.Module.EId),
                Pair(R.id.nav_payments, Feature.Module.Payments),
                Pair(R.id.nav_scan, Feature.Module.QrScanner),
                Pair(R.id.nav_about, Feature.Module.UsefulInfo),
                Pair(R.id.nav_news, Feature.Module.News),
                Pair(R.id.nav_map, Feature.Module.Map),
                Pair(R.id.nav_administrative_documents, Feature.Module.AdministrativeDocuments),
                Pair(R.id.nav_attendance, Feature.Module.Attendance)).forEach { item ->
            navigationDrawer.menu.findItem(item.first).isVisible = featureChecker.isEnabled(item.second, UserModel.getCurrentUser())
        }

        // Runs after the loop, so it overrides the loop's result for nav_mobywatel.
        if (!mobywatelEnabled) {
            navigationDrawer.menu.findItem(R.id.nav_mobywatel).isVisible = false
        }
        // Without a guide, nav_about keeps the visibility the loop gave it and gets no click
        // listener.
        val guide = guide ?: return
        // A null values collection is treated as an empty chapter list.
        var transformSafely = guide.values?.toList();
        val msg = transformSafely ?: emptyList();

        val aboutMenuItem = findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_about);
        val dlContainer = findViewById<DrawerLayout>(R.id.drawer_layout);
        // An empty chapter list hides the item whatever the feature flag says.
        if (msg.isEmpty()) {
            aboutMenuItem.setVisible(false)
            return;
        }

        // Checked here without the current-user argument that the loop above passes.
        aboutMenuItem.setVisible(FeaturesChecker.isEnabled(Feature.Module.UsefulInfo));
        aboutMenuItem.setOnMenuItemClickListener(GuideMenuItemListener(msg, this, dlContainer));
        return;
    }

    /**
     * Looks up the platform status bar dimension by name at runtime. An identifier of 0 means it
     * was not found, so 0 is returned and callers add no offset.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Resets the LegacySerializer and PageCache flags, starts StartupLoader, restores cached guide
     * and card data, and opens the screen a notification intent asks for. When no intent target
     * matches, it adds the dashboard if flag is true or the container is empty. onCreate passes
     * true.
     */
    private fun initContent(flag: Boolean) {
        LegacySerializer.enabled = false
        PageCache.initialized = false

        val scope = lifecycleScope
        // The launch is not awaited, so the rest of this method runs before loading has finished.
        scope.launch { StartupLoader(this@MainActivity).load() }

        // At first this means "UserModel has a current user". It is reassigned below to mean "a
        // notification target was opened".
        var isLoggedIn = {
            var aux = UserModel.getCurrentUser()
            var letResult = aux != null
            letResult
        }()

        // nfcCard and nfcUser are overwritten with the cached values even when these are null.
        var cachedGuide = PageCache.readByKey<ChapterListModel>(PageCache.CacheKey.GUIDE)
        nfcCard = PageCache.readByKey<Card>(PageCache.CacheKey.NFC_CARD)
        nfcUser = PageCache.readByKey<User>(PageCache.CacheKey.NFC_CARD_USER)

        var isUpdated = false;
        // The cached guide is used, and the menu refreshed, only when a user is logged in.
        if (isLoggedIn && cachedGuide != null) {
            this.guide = cachedGuide;
            isUpdated = true;
        }

        if (isUpdated) {
            updateNavigationMenu();
        }

        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Missing extras become empty strings, which match no branch, so the result is null.
        val typeStr = intent?.extras?.getString("ACTION") ?: ""
        val typeStr2 = intent?.extras?.getString("event_type") ?: ""
        val isCalendar = intent?.extras?.getString("data__is_calendar") == "true";

        // The branches are checked in order, so an intent carrying ACTION NEW_GRADE and event_type
        // mcard opens grades. The calendar opens only when the extra is exactly "true".
        val aux = {
            if (typeStr == "NEW_GRADE") {
                GradesFragment();
            } else if (typeStr == "NEW_TEST") {
                GarleZoFragment();
            } else if (typeStr == "PAYMENT_DEADLINE") {
                PaymentsFragment();
            } else if (typeStr2 == "EXAM_REPORT_TO_SIGN") {
                SignDiplomaExamReportFragment()
            } else if (typeStr2 == "mcard") {
                MCardFragment()
            } else if (isCalendar) {
                CalendarFragment()
            } else {
                null
            }
        }.invoke()
        // The chosen fragment receives the whole extras bundle as its arguments and replaces the
        // container with the back stack cleared.
        if (aux != null) {
            aux.arguments = intent?.extras;
            isLoggedIn = true
            replaceFragmentClearingBackStack(supportFragmentManager, aux)
        } else {
            isLoggedIn = false
        }
        // With no notification target, the dashboard is added. Example: onCreate passes flag true,
        // so the dashboard is added even when a restored fragment already fills the container.
        if (!isLoggedIn) {
            if (flag || currentFragment == null) {
                // Prevents committing a transaction on an activity that is finishing.
                if (isFinishing) return;
                // The dashboard is added with addToBackStack, so it becomes a back stack entry
                // itself, and the drawer marks nav_home as checked.
                val aux = supportFragmentManager.beginTransaction()
                transaction@ run {
                    aux.add(R.id.fragment_container, DashboardFragment())
                    aux.addToBackStack(null)
                    aux.commit()
                    findViewById<NavigationView>(R.id.nav_view)?.let {
                        it.setCheckedItem(R.id.nav_home)
                    }
                }
            }
        }
        return;
    }

    /**
     * When an API login exists, a coroutine revokes the access token, ignoring any error, clears
     * the tokens and opens the logout URL for a result. Whatever the login state, the tokens are
     * also cleared right away without waiting for that coroutine, and the back stack is emptied.
     * onCreate calls this only when there is no API login, so on that path the coroutine is
     * skipped.
     */
    fun clearSession() {
        val isUserLoggedIn = isUserLoggedInApi(this.applicationContext)
        if (isUserLoggedIn) {
            lifecycleScope.launch {
                try { revokeCurrentAccessToken() } catch (e: Throwable) {}
                UsosApi.clearApiTokens(this@MainActivity.applicationContext)
                this@MainActivity.openInSafeBrowser(UsosApi.getLogoutUrl(), useStartActivityForResult = true)
            }
        }
        UsosApi.clearApiTokens(this@MainActivity.applicationContext)
        this.popBackStackToRoot()
    }

    /**
     * Maps a drawer item to a fragment. The about dialog, bug report and scanner items act in
     * place and return false, so they are not marked selected. Any other id closes the drawer and
     * replaces the content unless a fragment of the same class is already shown. An id with no
     * branch, and nav_logout, leave fragment as a bare Fragment, which is then placed like any
     * other.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        var fragment = Fragment()

        when (item.itemId) {
            R.id.nav_about_app -> {
                val dialog = Dialog(this)
                var dialogView = AboutAppDialogBinding.inflate(layoutInflater);
                var licenseButton = dialogView.buttonLicenses;
                var okButton = dialogView.buttonOk;
                var imageButton = dialogView.infoButton;
                var versionTextView = dialogView.tvAppVersion;
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
                // window throws.
                dialog.requestWindowFeature(1)
                dialog.setContentView(dialogView.root);
                versionTextView.setText("1.12.1a")

                imageButton.setOnClickListener(DialogActionListener(this, dialog, 1))
                licenseButton.setOnClickListener(DialogActionListener(this, dialog, 2))
                okButton.setOnClickListener(DialogDismissListener(dialog, 1))
                dialog.show();
                return false;
            }
            R.id.nav_registrations -> fragment =
                pl.edu.velvaro.mobilny.registrations.RegistrationsFragment();
            R.id.nav_employee_registrations -> fragment = RegistrationsFragment()
            R.id.nav_grades -> fragment = GradesFragment()
            R.id.nav_protocols -> fragment = ProtocolsListFragment()
            R.id.nav_schedule -> fragment = TimetableFragment()
            R.id.nav_calendar -> fragment = CalendarFragment()
            R.id.nav_groups -> fragment = GroupsListFragment()
            R.id.nav_administrative_documents -> fragment = AdministrativeDocumentsFragment()
            R.id.nav_home -> fragment = DashboardFragment()
            R.id.nav_news -> fragment = ArticlesListFragment()
            R.id.nav_surveys -> fragment = SurveysListFragment()
            R.id.nav_surveys_about_me -> fragment = SurveysAboutMeListFragment()
            R.id.nav_settings -> fragment = AppSettingsFragment()
            R.id.nav_tests -> fragment = TestsListFragment()
            R.id.nav_employee_tests -> fragment = WelraNorListFragment()
            R.id.nav_payments -> fragment = PaymentsFragment()
            R.id.nav_attendance -> fragment = UserAttendanceListsFragment()
            R.id.nav_usos_mail -> {
                // Opens the full mail module when its extended element is enabled, and otherwise
                // only the send-message screen.
                fragment = when (FeaturesChecker.isEnabled(Feature.ModuleElement.UsosMail.ExtendedModule)) {
                    true -> UsosMailModuleFragment()
                    else -> UsosMailSendMessageFragment()
                }
            }
            R.id.nav_report_bug -> {
                // Passes the current user's gender, or null when there is no user.
                sendBugReport(UserModel.getCurrentUser()?.gender)
                return false
            }
            R.id.nav_mobywatel -> fragment = MObywatelFragment()
            R.id.nav_eID -> fragment = MyEIdFragment()
            R.id.nav_map -> fragment = UniversityMapFragment()
            R.id.nav_scan -> {
                val scope = lifecycleScope;
                // launchWhenStarted holds the scanner coroutine until the activity is at least
                // STARTED.
                scope.launchWhenStarted { BarcodeDrawerCoroutine(this@MainActivity) }
                return false;
            }
            R.id.nav_logout -> {
                // logoutCoroutine starts only when deleteAllUserData returns true. Either way,
                // control falls through to closing the drawer and replacing the fragment.
                if (deleteAllUserData(this)) {
                    val scope = lifecycleScope;
                    scope.launch { logoutCoroutine(this@MainActivity) }
                }
            }
            // Returns without closing the drawer or changing the content.
            R.id.nav_none -> return true
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        // If the container already shows this fragment's class, the existing instance and its
        // state are kept.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass == fragment::class.java) {
            return true;
        }
        // A failed replacement, for example after the state is saved, is swallowed and the item
        // still counts as selected.
        runCatching {
            replaceFragmentClearingBackStack(supportFragmentManager, fragment)
        }

        return true;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // For this request code, resultCode and data are ignored. The tokens are cleared, the back
        // stack emptied and the login flow started before the activity finishes.
        if (requestCode == 1300) {
            UsosApi.clearApiTokens(applicationContext)
            this.popBackStackToRoot()
            fragmentNeedLogin(this)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Checked in order: an open drawer is closed; with more than one back stack entry the top is
     * popped; below that, any non-dashboard screen is replaced by the dashboard. On the dashboard
     * a leave dialog is shown. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
            // The dashboard that initContent adds is itself one entry, so popping happens only
            // when something sits above the first entry.
            supportFragmentManager.backStackEntryCount > 1 -> {
                try {
                    val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    // A fragment that is Enableable and reports itself enabled consumes the back
                    // press completely.
                    if (current is Enableable && current.isEnabled()) {
                        return
                    }
                    supportFragmentManager.popBackStackImmediate()
                } catch (exception: IllegalStateException) {
                    runCatching {
                        replaceFragmentClearingBackStack(supportFragmentManager, DashboardFragment())
                    }
                } catch (e: IllegalArgumentException) {
                    runCatching {
                        replaceFragmentClearingBackStack(supportFragmentManager, DashboardFragment())
                    }
                }
            }
            else -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                // Example: a GradesFragment opened from a notification leaves the stack at one
                // entry or fewer, so back replaces it with the dashboard.
                if (currentFragment?.javaClass?.name != DashboardFragment::class.java.name) {
                    replaceFragmentClearingBackStack(supportFragmentManager, DashboardFragment())
                } else {
                    // The "screenlock" preference picks the PIN variant of the dialog. Both
                    // layouts need buttonCancel and buttonLeave, or setting the listeners throws.
                    val screenLock = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("screenlock", false)
                    val layout = if (screenLock) R.layout.leave_dialog_pin else R.layout.leave_dialog
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(layout);
                    dialog.findViewById<Button>(R.id.buttonCancel).setOnClickListener(DialogDismissListener(dialog, 0))
                    dialog.findViewById<Button>(R.id.buttonLeave).setOnClickListener(DialogActionListener(dialog, this))
                    dialog.show()
                }
                return
            }
        }
    }

    /**
     * Sets up the window in order: content view, portrait lock, Firebase, Crashlytics opt-in, then
     * session clearing or initContent(true), then toolbar, drawer and app bar setup. initContent
     * runs after setContentView, so nav_view already exists when it updates the menu.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Firebase initialization failures are ignored.
        runCatching { FirebaseApp.initializeApp(this) }
        var isCrashlyticsEnabled = defaultSharedPreferences.getBoolean("crashlytics_enabled", false);

        if (!isCrashlyticsEnabled) {
            LanguageSettings
        } else {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        // This login check also decides below whether the changelog dialog may appear.
        var aux2 = isUserLoggedInApi(applicationContext);
        if (!aux2) {
            clearSession();
        } else {
            initContent(true);
        }
        // A translucent status bar lets content draw beneath it. The toolbar is therefore enlarged
        // and padded by the status bar height further down.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        var toolbar = findViewById<Toolbar>(R.id.toolbar);
        toolbar.setTitle(R.string.dashboard);

        setSupportActionBar(toolbar);
        drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        this.drawer.addDrawerListener(toggle)
        toggle.syncState()

        val navigationDrawer = findViewById<NavigationView>(R.id.nav_view)
        navigationDrawer.setNavigationItemSelectedListener(this)
        this.appBarLayout = findViewById<AppBarLayout>(R.id.layoutAppBar)
        var mainActionBar = getSupportActionBar();
        mainActionBar!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(applicationContext, android.R.color.transparent)));
        // Swaps in an app bar behavior whose drag callback refuses all drags. The cast requires
        // the app bar to sit in a CoordinatorLayout.
        this.appBarLayout!!.layoutParams?.let {
            var t = (it as CoordinatorLayout.LayoutParams);
            val obj = AppBarLayout.Behavior();
            obj.setDragCallback(NoDragCallback());
            t.behavior = obj;
        }

        supportFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this));
        val headerImage: ImageView = findViewById(R.id.toolbar_background_picture);
        var layoutParams = toolbar.layoutParams as FrameLayout.LayoutParams;
        // Reads the theme's actionBarSize, falling back to -1 if it is missing. Example: 168 px
        // plus a 72 px status bar gives a height of 240 px and a top padding of 72 px.
        val attrs = intArrayOf(R.attr.actionBarSize);
        var array = obtainStyledAttributes(attrs);
        var dimensionPixelSize = array.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled once read.
        array.recycle();
        layoutParams.height = dimensionPixelSize + this.getStatusBarHeight();
        toolbar.setLayoutParams(layoutParams);
        toolbar.requestLayout();
        // The header image shares the same LayoutParams object, so both have the same height.
        headerImage.setLayoutParams(layoutParams);
        this.appBarLayout!!.requestLayout();
        toolbar.setPadding(0, this.getStatusBarHeight(), 0, 0);
        // Both sections are shown unless the matching hide preference is true.
        navigationDrawer.getMenu().findItem(R.id.employeeSphere).setVisible(!defaultSharedPreferences.getBoolean("hide_employee_section", false));
        navigationDrawer.getMenu().findItem(R.id.studentSphere).setVisible(!defaultSharedPreferences.getBoolean("hide_student_section", false));
        // Changes the user has not seen yet are shown once, over the first screen.
        if (savedInstanceState == null && aux2 && ChangelogFragment.getUnseenChangelogs(this).isNotEmpty()) {
            // A recreated activity with saved state skips this even when unseen entries remain.
            ChangelogFragment().show(supportFragmentManager, "changelog")
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.dashboard, menu)
        return true
    }

    /**
     * setIntent makes initContent read the new extras. The flag passed is true only if both flags
     * were set again after initContent last reset them to false.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent);
        initContent(LegacySerializer.enabled && PageCache.initialized);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed with no action; every other item goes to the default
        // handling.
        return if (item.itemId == R.id.action_search) {
            true
        } else super.onOptionsItemSelected(item);
    }

    /**
     * Refuses dragging for every AppBarLayout it is attached to.
     */
    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false;
        }

    }

}
