/*
 * Shows paged search results of mixed kinds: loading, section headers, students, employees,
 * courses and units. getItemViewType maps each Outcome subtype to a number, and onCreateViewHolder
 * builds the matching typed holder for that number. onBindViewHolder then branches on the holder's
 * class and casts the item to the result type that fits it, so all three tables must stay in step.
 * Clicks go through ClickDispatcher or ActionClickListener with the fragmentManager that was
 * passed in. A header's "more" link calls onMoreClick.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.attendance.ActionClickListener
import app.format.pickLocalized as formatName
import app.ui.clicks.ClickDispatcher
import app.ui.views.NoElementsView
import app.util.setSelectableBackground
import com.squareup.picasso.Picasso
import pl.edu.velvaro.mobilny.search.FilterType
import pl.lodz.uni.musos.R
import search.SearchCategoryItemView
import search.SearchCourseItemView
import search.SearchEmployeeCardView
import search.SearchUnitItemView
import search.SearchUserCardView

class SearchResultsAdapter(
    private val emptyText: String,
    private val fragmentManager: FragmentManager,
    private val onMoreClick: (FilterType) -> Unit
) : PagingDataAdapter<Outcome<*>, ViewHolder>(SearchDiffCallback) {
    /**
     * These numbers must match onCreateViewHolder's branches. A null item, which getItem can
     * return for a placeholder, or any unlisted Outcome reaches the else branch and throws.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LoadingItem -> 0
        is HeaderSearchResult -> 1
        is StudentSearchResult -> 2
        is EmployeeSearchResult -> 3
        is CoursesSearchResult -> 4
        is UnitSearchResult -> 5
        else -> throw Exception("Invalid item type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = when {
            // The loading marker is shown as a NoElementsView, and onBindViewHolder gives it
            // emptyText.
            viewType == 0 -> ProgressViewHolder(NoElementsView(parent.context))
            viewType == 1 -> HeaderViewHolder(SearchCategoryItemView(parent.context))
            viewType == 2 -> StudentViewHolder(SearchUserCardView(parent.context))
            viewType == 3 -> EmployeeViewHolder(SearchEmployeeCardView(parent.context))
            viewType == 4 -> CourseViewHolder(SearchCourseItemView(parent.context))
            viewType == 5 -> UnitViewHolder(SearchUnitItemView(parent.context))
            else -> throw Exception("Invalid create item type")
        }

        // The views are built in code without layout params, so each row gets full width and
        // wrapped height here.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Each branch casts the item to the type that getItemViewType paired with this holder
        // class, so a mismatch throws ClassCastException.
        if (holder is ProgressViewHolder) {
            holder.view.setTerm(emptyText)
        } else if (holder is HeaderViewHolder) {
            val header = item as HeaderSearchResult
            // The title is picked by the enum's ordinal, so it depends on FilterType's declaration
            // order. Ordinals above 3 give null, and the category text is then set to null.
            val titleRes = when (header.referencedFilterType.ordinal) {
                0 -> R.string.fragment_search_students
                1 -> R.string.fragment_search_employees
                2 -> R.string.fragment_search_courses
                3 -> R.string.fragment_search_units
                else -> null
            }
            holder.view.textViewCategory.text = titleRes?.let { holder.view.context.getString(it) }
            // A new ClickDispatcher is set on every bind, so a recycled header never keeps an
            // older header's listener.
            holder.view.textViewMoreText.setOnClickListener(ClickDispatcher({ filter: Any? -> onMoreClick(filter as FilterType) }, header))
        } else if (holder is StudentViewHolder) {
            holder.view.bind(item as StudentSearchResult, fragmentManager, false)
        } else if (holder is EmployeeViewHolder) {
            holder.view.bind(item as EmployeeSearchResult, fragmentManager, false)
        } else if (holder is CourseViewHolder) {
            val course = item as CoursesSearchResult
            val view = holder.view
            // The course opens with the first conducted term's id. A course with no terms gets an
            // empty string.
            val termId = course.model.termsConducted.firstOrNull()?.termId ?: ""
            view.textViewCourseName.text = formatName(course.model.name)
            view.textViewCourseId.text = course.model.id
            view.setOnClickListener(ActionClickListener(course, termId, fragmentManager))
            view.setSelectableBackground(view.context, true)
        } else if (holder is UnitViewHolder) {
            val unit = item as UnitSearchResult
            val view = holder.view
            view.textViewUnitName.text = formatName(unit.model.name)
            // A null address becomes empty text, and a null or blank address also hides the field
            // with GONE.
            view.textViewUnitAddress.text = unit.model.postalAddress ?: ""
            view.textViewUnitAddress.visibility =
                if (!unit.model.postalAddress.isNullOrBlank()) View.VISIBLE else View.GONE
            // The logo starts INVISIBLE, which keeps its space in the layout, and is made visible
            // only when a load is started below. Without this, a recycled view could keep a
            // previous unit's visible state.
            view.circleImageViewUnit.visibility = View.INVISIBLE
            // Picasso is called only for a non-blank thumbnail URL, with no callback.
            if (!(unit.model.logoThumbnailUrl ?: "").isBlank()) {
                Picasso.get()
                    .load(unit.model.logoThumbnailUrl ?: "")
                    .into(view.circleImageViewUnit, null)
                view.circleImageViewUnit.visibility = View.VISIBLE
            }
            view.setOnClickListener(ClickDispatcher(unit, fragmentManager))
            view.setSelectableBackground(view.context, true)
        } else {
            throw Exception("Invalid bind item type")
        }
    }

    object SearchDiffCallback : DiffUtil.ItemCallback<Outcome<*>>() {
        /**
         * Returning true treats any two items as the same entry, so DiffUtil decides updates only
         * through areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: Outcome<*>, newItem: Outcome<*>): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItem: Outcome<*>, newItem: Outcome<*>): Boolean {
            // Data class results compare by their fields, while LoadingItem, as an object,
            // compares by identity.
            return oldItem == newItem
        }
    }

    /**
     * Each holder keeps its concrete view type so that onBindViewHolder can reach that view's
     * fields without casting.
     */
    class ProgressViewHolder(val view: NoElementsView) : ViewHolder(view)
    class HeaderViewHolder(val view: SearchCategoryItemView) : ViewHolder(view)
    class StudentViewHolder(val view: SearchUserCardView) : ViewHolder(view)
    class EmployeeViewHolder(val view: SearchEmployeeCardView) : ViewHolder(view)
    class CourseViewHolder(val view: SearchCourseItemView) : ViewHolder(view)
    class UnitViewHolder(val view: SearchUnitItemView) : ViewHolder(view)
}
