package config;

public class AppConstants {
    /**
     * Folder on external storage that saved pictures go to.
     */
    public static String folderName = "WaterPhotoReflection";
}
