/*
 * Holds one wine lookup result (name, rating, region, winery, grapes, food pairings and three
 * per-vintage rating entries) and carries it between Android components as a Parcelable. An
 * instance is built empty by the sizing constructor and filled through setters, or rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must list fields in the same order and with the
 * same types. The two rank setters turn a pair of counts into a percentage stored as an int, with
 * -1 meaning not set.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data.legacy;

import android.os.Parcel;
import android.os.Parcelable;

public class WineData implements Parcelable {

    /**
     * Parcel looks this field up by name to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with null elements.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public WineData createFromParcel(Parcel source) {
            return new WineData(source);
        }

        @Override
        public WineData[] newArray(int size) {
            return new WineData[size];
        }

    };

    private int mStyleBody;
    private int mStyleAcidity;
    private double mRating;
    private String mWinePrice;
    private double mAveratingCount;
    private double mAlcohol;
    private String[] mGrapes;
    private String mWineMaker;
    private String mType;
    private String mThumbnailUrl;
    private String mPageUrl;
    private String mDesc;

    /**
     * Three vintage slots, each a year, an average rating and a rating count kept as strings,
     * filled by setVintage1 to setVintage3.
     */
    private String mVintageID;
    private String YEAR1;
    private String RATING_AVR1;
    private String RATING_COUNT1;
    private String YEAR2;
    private String RATING_AVR2;
    private String RATING_COUNT2;
    private String YEAR3;
    private String RATING_AVR3;
    private String RATING_COUNT3;

    private String mREGION_NAME;
    private String mREGION_IMAGE;
    private String mREGION_COUNTRY;
    /**
     * -1 means no rank, the value set by the sizing constructor and kept when setWorldRank gets a
     * non-positive count.
     */
    private int mIntWorldRank;

    private String mWinery;
    private String mWineryRegion;
    private int mIntWineryRank;
    /**
     * String copy of mIntWineryRank, written only by setWineryRankString.
     */
    private String mWineryRank;

    private String mYEAR;
    private String mProductName;
    private String[] mFoodParings;

    /**
     * nparing and gsize fix the lengths of the food-pairing and grape arrays that the array
     * setters later copy into; a size of zero or less leaves that array null. mAlcohol and
     * mWineMaker are not set here and keep Java defaults, 0.0 and null.
     */
    public WineData(int nparing, int gsize) {
        mProductName = null;
        mRating = 0;
        mType = null;
        mThumbnailUrl = null;
        mPageUrl = null;
        mDesc = null;
        mREGION_NAME = null;
        mREGION_IMAGE = null;
        mREGION_COUNTRY = null;
        mWinery = null;
        mWineryRegion = null;
        mGrapes = null;
        mIntWorldRank = -1;
        mIntWineryRank = -1;
        mWineryRank = null;
        mAveratingCount = 0;
        mYEAR = null;
        if (nparing > 0 ) mFoodParings = new String[nparing];
        if (gsize > 0 ) mGrapes = new String[gsize];

        mVintageID = null;
        YEAR1 = null;
        RATING_AVR1 = null;
        RATING_COUNT1 = null;

        YEAR2 = null;
        RATING_AVR2 = null;
        RATING_COUNT2 = null;

        YEAR3 = null;
        RATING_AVR3 = null;
        RATING_COUNT3 = null;
        mWinePrice = null;
        mStyleAcidity = 0;
        mStyleBody = 0;
    }

    /**
     * Copies element by element into the array made by the constructor, so that array must exist
     * and be at least grapes.length long. A null argument changes nothing, and slots past
     * grapes.length keep their earlier values.
     */
    public void setGrapes(String[] grapes) {
        if (grapes == null) {
            return;
        } else {
            for (int i = 0; i < grapes.length; i++) {
                mGrapes[i] = grapes[i];
            }
        }
    }
    /**
     * A null clears the whole grape array. Otherwise the text goes into slot 0 with each ";"
     * replaced by ", ", e.g. "Merlot;Syrah" becomes "Merlot, Syrah"; the array needs at least one
     * slot.
     */
    public void setGrapes(String grapes) {
        if (grapes == null) {
            mGrapes= null;
        } else {
            mGrapes[0] = grapes;
            mGrapes[0] = grapes.replace(";", ", ");
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side must change on the other, or every later value is read from the wrong position.
     */
    public WineData(Parcel source) {
        mProductName = source.readString();
        mRating = source.readDouble();
        mType = source.readString();
        mThumbnailUrl = source.readString();
        mPageUrl = source.readString();
        mDesc = source.readString();
        mREGION_NAME = source.readString();
        mREGION_IMAGE = source.readString();
        mREGION_COUNTRY = source.readString();
        mWinery = source.readString();
        mWineryRegion = source.readString();
        mIntWorldRank = source.readInt();
        mIntWineryRank = source.readInt();
        mWineryRank = source.readString();
        mAveratingCount = source.readDouble();
        mYEAR = source.readString();
        mFoodParings = source.createStringArray();
        mGrapes = source.createStringArray();

        mVintageID = source.readString();
        YEAR1 = source.readString();
        RATING_AVR1 = source.readString();
        RATING_COUNT1 = source.readString();

        YEAR2 = source.readString();
        RATING_AVR2 = source.readString();
        RATING_COUNT2 = source.readString();

        YEAR3 = source.readString();
        RATING_AVR3 = source.readString();
        RATING_COUNT3 = source.readString();
        mWinePrice = source.readString();
        mStyleAcidity = source.readInt();
        mStyleBody = source.readInt();
        mAlcohol = source.readDouble();
        mWineMaker = source.readString();
    }


    public double getAlcohol() {
        return mAlcohol;
    }

    /**
     * Returns a fixed provider name string, independent of the stored data.
     */
    public String getCpName() {
        return "VIVINO";
    }

    /**
     * Always 0; no date is stored in this object.
     */
    public long getDate() {
        return 0;
    }

    /**
     * Both food-pairing getters return the internal array itself, so changes made by a caller show
     * up in this object and in what is later parcelled.
     */
    public String[] getFoodPairingArray() {
        return mFoodParings;
    }

    public String[] getFoodParings() {
        return mFoodParings;
    }

    public String[] getGrapes() {
        return mGrapes;
    }

    public String getId() {
        return mVintageID;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getStyleAcidity() {
        return mStyleAcidity;
    }

    public int getStyleBody() {
        return mStyleBody;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public double getWineAveratingCount() {
        return mAveratingCount;
    }

    public String getWineDesc() {
        return mDesc;
    }

    public String[] getWineGrapeArray() {
        return mGrapes;
    }

    public String getWineMaker() {
        return mWineMaker;
    }

    public String getWineName() {
        return mProductName;
    }

    public String getWinePrice() {
        return mWinePrice;
    }

    public double getWineRating() {
        return mRating;
    }

    public String getWineRatingAvr1() {
        return RATING_AVR1;
    }

    public String getWineRatingAvr2() {
        return RATING_AVR2;
    }

    public String getWineRatingAvr3() {
        return RATING_AVR3;
    }

    public String getWineRatingCount1() {
        return RATING_COUNT1;
    }

    public String getWineRatingCount2() {
        return RATING_COUNT2;
    }

    public String getWineRatingCount3() {
        return RATING_COUNT3;
    }

    public String getWineRegionCountry() {
        return mREGION_COUNTRY;
    }

    public String getWineRegionImage() {
        return mREGION_IMAGE;
    }

    public String getWineRegionName() {
        return mREGION_NAME;
    }

    public String getWineType() {
        return mType;
    }

    public String getWineWinery() {
        return mWinery;
    }

    public String getWineWineryRegion() {
        return mWineryRegion;
    }

    public int getWineWorldRank() {
        return mIntWorldRank;
    }

    public String getWineYear() {
        return mYEAR;
    }

    public String getWineYear1() {
        return YEAR1;
    }

    public String getWineYear2() {
        return YEAR2;
    }

    public String getWineYear3() {
        return YEAR3;
    }

    public String getWineryRank() {
        return mWineryRank;
    }

    public int getWineryRankInt() {
        return mIntWineryRank;
    }

    public void setAlcohol(double alcohol) {
        mAlcohol = alcohol;
    }

    public void setAveratingCount(double count) {
        mAveratingCount = count;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * Same copy rule as setGrapes(String[]): the constructor's nparing must be at least
     * foodParings.length, and null changes nothing.
     */
    public void setFoodParings(String[] foodParings) {
        if (foodParings == null) {
            return;
        } else {
            for (int i = 0; i < foodParings.length; i++) {
                mFoodParings[i] = foodParings[i];
            }
        }
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    public void setProductName(String product) {
        mProductName = product;
    }

    public void setREGION_COUNTRY(String rCOUNTRY) {
        mREGION_COUNTRY = rCOUNTRY;
    }

    public void setREGION_IMAGE(String region_image) {
        mREGION_IMAGE = region_image;
    }

    public void setREGION_NAME(String region_name) {
        mREGION_NAME = region_name;
    }

    /**
     * Takes a boxed Double, so a null argument throws NullPointerException when it is unboxed into
     * the double field.
     */
    public void setRating(Double rate) {
        mRating = rate;
    }

    public void setStyleAcidity(int acid) {
        mStyleAcidity = acid;
    }

    public void setStyleBody(int body) {
        mStyleBody = body;
    }

    public void setThumbnailUrl(String thumnailUrl) {
        mThumbnailUrl = thumnailUrl;
    }

    /**
     * Each argument is stored only when non-null, so a later call with null keeps the earlier
     * value rather than clearing it.
     */
    public void setVintage1(String ratingAvr1, String ratingCount1, String year1) {
        if (ratingAvr1 != null) {
            RATING_AVR1 = ratingAvr1;
        }
        if (ratingCount1 != null) {
            RATING_COUNT1 = ratingCount1;
        }
        if (year1 != null) {
            YEAR1 = year1;
        }
    }

    public void setVintage2(String ratingAvr2, String ratingCount2, String year2) {
        if (ratingAvr2 != null) {
            RATING_AVR2 = ratingAvr2;
        }
        if (ratingCount2 != null) {
            RATING_COUNT2 = ratingCount2;
        }
        if (year2 != null) {
            YEAR2 = year2;
        }
    }

    /**
     * Same non-null rule as setVintage1; the third argument fills the third year slot.
     */
    public void setVintage3(String ratingAvr3, String ratingCount3, String btlsize3) {
        if (ratingAvr3 != null) {
            RATING_AVR3 = ratingAvr3;
        }
        if (ratingCount3 != null) {
            RATING_COUNT3 = ratingCount3;
        }
        if (btlsize3 != null) {
            YEAR3 = btlsize3;
        }
    }

    public void setVintageID(String vintID) {
        mVintageID = vintID;
    }

    public void setWineMaker(String maker) {
        mWineMaker = maker;
    }

    public void setWinePrice(String price) {
        mWinePrice = price;
    }

    public void setWineType(String type) {
        mType = type;
    }

    public void setWinery(String winery) {
        mWinery = winery;
    }

    /**
     * Returns count as a percentage of ratecount, or -1 when either is zero or negative; e.g. 250
     * and 1000 give 25.0, and 3 and 1000 give 0.3. The float math keeps small ratios from
     * truncating to 0.
     */
    private float setRank(int count, int ratecount) {
        float w_rank = -1.0F;
        if ( count > 0 && ratecount > 0) {
            w_rank = (float)count * 100.0F / (float)ratecount;
        } else {
            return -1;
        }
        return w_rank;
    }

    /**
     * A negative result leaves the old rank untouched. A fraction below 1 is raised to 1, so a
     * positive ratio never shows as 0 (0.3 becomes 1), while 1 or more is truncated (25.9 becomes
     * 25).
     */
    public void setWineryRank(int list_count,int rate_count) {
        float w_rank = setRank(list_count, rate_count);
        if (w_rank < 0.0F) return;
        if ((w_rank > 0.0F) && (w_rank < 1.0F)) {
            mIntWineryRank = ((int)w_rank + 1);
        } else {
            mIntWineryRank = (int)w_rank;
        }
    }

    /**
     * The string mirrors whatever int is current, so with invalid counts it repeats the previous
     * rank, which is "-1" on a fresh object.
     */
    public void setWineryRankString(int list_count,int rate_count) {
        setWineryRank(list_count, rate_count);
        mWineryRank = Integer.toString(mIntWineryRank);
    }

    public void setWineryRegion(String region) {
        mWineryRegion = region;
    }

    /**
     * Same percentage and rounding rule as setWineryRank, stored in the world rank instead.
     */
    public void setWorldRank(int count, int ratecount) {
        float w_rank = setRank(count, ratecount);

        if (w_rank < 0.0F) return;

        if ((w_rank > 0.0F) && (w_rank < 1.0F)) {
            mIntWorldRank = ((int)w_rank + 1);
        } else {
            mIntWorldRank = (int)w_rank;
        }
    }

    public void setYear(String year) {
        mYEAR = year;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, ending with mAlcohol and
     * mWineMaker. Null string arrays are recorded as null and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductName);
        dest.writeDouble(mRating);
        dest.writeString(mType);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mPageUrl);
        dest.writeString(mDesc);
        dest.writeString(mREGION_NAME);
        dest.writeString(mREGION_IMAGE);
        dest.writeString(mREGION_COUNTRY);
        dest.writeString(mWinery);
        dest.writeString(mWineryRegion);
        dest.writeInt(mIntWorldRank);
        dest.writeInt(mIntWineryRank);
        dest.writeString(mWineryRank);
        dest.writeDouble(mAveratingCount);
        dest.writeString(mYEAR);
        dest.writeStringArray(mFoodParings);
        dest.writeStringArray(mGrapes);

        dest.writeString(mVintageID);

        dest.writeString(YEAR1);
        dest.writeString(RATING_AVR1);
        dest.writeString(RATING_COUNT1);

        dest.writeString(YEAR2);
        dest.writeString(RATING_AVR2);
        dest.writeString(RATING_COUNT2);

        dest.writeString(YEAR3);
        dest.writeString(RATING_AVR3);
        dest.writeString(RATING_COUNT3);
        dest.writeString(mWinePrice);
        dest.writeInt(mStyleAcidity);
        dest.writeInt(mStyleBody);
        dest.writeDouble(mAlcohol);
        dest.writeString(mWineMaker);
    }
}
