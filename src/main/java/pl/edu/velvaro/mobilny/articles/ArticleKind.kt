/*
 * Enum of article display kinds: big, small, or sub-header.
 */
package pl.edu.velvaro.mobilny.articles

enum class ArticleKind {
    ARTICLE_BIG, ARTICLE_SMALL, SUB_HEADER
}
