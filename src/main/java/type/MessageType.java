package type;

/**
 * Kind of a direct message: plain text, a shared item of the app, or an uploaded photo or video.
 */
public enum MessageType {
    Text,
    Review,
    Question,
    Product,
    ProductPhoto,
    ProductVideo,
    ContestPhoto,
    CustomPhoto,
    CustomVideo
}
