// The sticky headers decoration under the package name FragmentBaseList imports (see sticky/).
package decoration

typealias StickyHeaderDecoration = sticky.StickyHeaderDecoration
