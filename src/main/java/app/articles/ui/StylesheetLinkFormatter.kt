/*
 * Wraps a URL in an HTML link element that loads it as a CSS stylesheet.
 */
package app.articles.ui

object StylesheetLinkFormatter : (String) -> String {

	override fun invoke(link: String): String =
		"<link rel=\"stylesheet\" type=\"text/css\" href=\"$link\" />"
}
