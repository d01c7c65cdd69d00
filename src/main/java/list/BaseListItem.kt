package list

import pl.edu.velvaro.mobilny.articles.ArticleKind
import java.io.Serializable

/**
 * A list row that carries its kind, which decides the view that shows it.
 */
open class BaseListItem(var kind: ArticleKind?) : Serializable
