// Stand-in for the Facebook SDK's Sharer (com.facebook.share): what a share hands back.
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        /** The id of the post made; null when no post id is known. */
        public String getPostId() {
            return postId;
        }
    }
}
