// The sticky headers adapter under the package name BaseListAdapter imports (see sticky/).
package sectionheaders

typealias SectionHeaderAdapter<T> = sticky.StickyHeaderAdapter<T>
