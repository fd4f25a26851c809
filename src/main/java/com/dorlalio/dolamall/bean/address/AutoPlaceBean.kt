/*
 * Plain mutable holder for one place prediction: its description, ids, nested text formatting with
 * matched spans, terms and type tags. Every field starts null or 0 until something fills it.
 */
package com.dorlalio.dolamall.bean.address

class AutoPlaceBean {

    var description: String? = null
    var place_id: String? = null
    var reference: String? = null
    var structured_formatting: StructuredFormattingBean? = null
    var matched_substrings: List<MatchedSubstringsBean>? = null
    var terms: List<TermsBean>? = null
    var types: List<String>? = null

    /**
     * Offset and length mark a matched span within the text; both default to 0.
     */
    class MatchedSubstringsBean {

        var length: Int = 0
        var offset: Int = 0
    }

    class StructuredFormattingBean {

        var main_text: String? = null
        var secondary_text: String? = null
        var main_text_matched_substrings: List<MainTextMatchedSubstringsBean>? = null

        class MainTextMatchedSubstringsBean {

            var length: Int = 0
            var offset: Int = 0
        }
    }

    class TermsBean {

        var offset: Int = 0
        var value: String? = null
    }
}
