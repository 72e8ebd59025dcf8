package model;

/**
 * A list entry: the thumbnail shown in the list and the image laid over the picture.
 */
public class FilterItem {
    private final int thumbnailId;
    private final int imageId;

    public FilterItem(int thumbnailId, int imageId) {
        this.thumbnailId = thumbnailId;
        this.imageId = imageId;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public int getImageId() {
        return imageId;
    }
}
