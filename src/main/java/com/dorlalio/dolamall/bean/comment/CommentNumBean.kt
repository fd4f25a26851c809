/*
 * Holds comment counts: all, those with images, and good, neutral and bad.
 */
package com.dorlalio.dolamall.bean.comment

class CommentNumBean {
    var all_count = 0
    var image_count = 0
    var good_count = 0
    var neutral_count = 0
    var bad_count = 0
}
