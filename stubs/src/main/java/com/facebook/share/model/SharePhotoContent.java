// Stand-in for the Facebook Android SDK (com.facebook.share.model.SharePhotoContent). Not the real library.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos.clear();
            if (photos != null) {
                this.photos.addAll(photos);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
