/*
 * Describes each on-device model as an enum constant holding its base name, database subdirectory
 * and content provider URI, from which the helper methods build file names and system paths. The
 * mutable public fields hold per-model state: ModelUtils.parseInfoData writes the version fields
 * of INSTANCE_SEG_MODEL, and ModelUtils.isInfoDataLoaded compares them. Entries are built by one
 * of three constructors: one takes an explicit path and URI, one fixes the object-removal path and
 * URI, and one builds the style model from the style name list.
 */
package aimodel;

public enum ModelType {
    DETECTOR_MODEL("detect", "style_transfer/db/",
            "content://com.samsung.aimodelprovider.smartaiengine.AIProvider"
    ),
    SEGMENTATION_MODEL("segmentation", "style_transfer/db/",
            "content://com.samsung.aimodelprovider.smartaiengine.AIProvider"
    ),
    STYLE_MODEL(ModelUtils.styleNames),
    SPOT_FIXER_MODEL("inpainting", "inpainting/db/",
            "content://com.samsung.aimodelprovider.smartaiengine.AIProvider"
    ),
    OBJECT_REMOVAL_MODEL("objecteraser",
            "objecteraser", "1.24.0710", 0
    ),
    INSTANCE_SEG_MODEL("instanceseg",
            "instanceseg", "1.24.0806", 0
    ),
    INTERACTIVE_SEG_MODEL("interactiveseg",
            "objectremoval/db/",
            "content://com.samsung.aimodelprovider.objectremovalmodels.AIProvider"
    ),
    ;

    /**
     * Stays null until ModelUtils.parseInfoData reads a "version" key, and then holds whichever
     * info file was parsed last.
     */
    public String version;
    /**
     * Both source versions start at "0.0" and are replaced only by parseInfoData, for system files
     * (type 4) or provider files (type 2).
     */
    public String systemVersion = "0.0";
    public String providerVersion = "0.0";
    public boolean available = true;
    public boolean useSystem;
    public String modelName;
    public final String baseName;
    public final String dbPath;
    public final String providerUri;

    /**
     * baseName is set equal to modelName here, so names built from either field agree.
     */
    ModelType(String modelName, String dbPath, String providerUri) {
        this.modelName = modelName;
        this.baseName = modelName;
        this.dbPath = dbPath;
        this.providerUri = providerUri;
    }

    /**
     * Every entry built this way shares the object-removal database directory and provider URI,
     * whatever its name.
     */
    ModelType(String modelName, String baseName, String version, int flags) {
        this.modelName = modelName;
        this.baseName = baseName;
        this.dbPath = "objectremoval/db/";
        this.providerUri = "content://com.samsung.aimodelprovider.objectremovalmodels.AIProvider";
    }

    // modelName is left unset for the style model.
    ModelType(String[] stringList) {
        this.baseName = "style";
        this.dbPath = "style_transfer/db/";
        this.providerUri = "content://com.samsung.aimodelprovider.smartaiengine.AIProvider";
    }

    /**
     * Uses the mutable modelName rather than baseName.
     */
    public final String modelFileName() {
        return modelName + ".tflite";
    }

    /**
     * For INSTANCE_SEG_MODEL this gives "/system/etc/objectremoval/db/instanceseg.info", because
     * vendorDirs[2] is "/system/etc/".
     */
    public final String systemInfoPath() {
        return ModelUtils.vendorDirs[2] + dbPath + baseName + ".info";
    }

    public final String infoFileName() {
        return baseName + ".info";
    }

    public final String systemModelPath() {
        return ModelUtils.vendorDirs[2] + dbPath + baseName + ".tflite";
    }
}
