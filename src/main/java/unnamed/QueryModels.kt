/*
 * of casts the page's head type to IHeadBean without a runtime check and hands the page to
 * PageModelConverter. PageMode.Default.create supplies the empty head through
 * PageHeadInfo.empty().
 */
package unnamed

/** Query tables of the Stock Connect vote lists: each row's value of each of the header's columns. */
object QueryModels {
    @JvmStatic
    fun of(page: PageModelWithHead<Any?, Any?>): QueryModel {
        @Suppress("UNCHECKED_CAST")
        return PageModelConverter.toQueryModel(page as PageModelWithHead<Any?, IHeadBean>)
    }
}

/** The header of a vote list; the default one, of a list with no reply, has no columns. */
object PageMode {
    object Default {
        @JvmStatic
        fun create(): IHeadBean = PageHeadInfo.empty()
    }
}
