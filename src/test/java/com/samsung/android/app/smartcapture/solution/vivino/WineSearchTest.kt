package com.samsung.android.app.smartcapture.solution.vivino

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel

import com.samsung.android.app.smartcapture.solution.vivino.connection.WineServerConnectionManager
import com.samsung.android.app.smartcapture.solution.vivino.data.legacy.WineData
import com.samsung.android.app.smartcapture.solution.vivino.data.legacy.WineInfo
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative
import com.samsung.android.vexfwk.metadata.type.VexFwkWineBoxInfo
import com.samsung.android.vexfwk.metadata.type.VexFwkWineInfo
import com.samsung.android.vexfwk.session.VexFwkNativeSession

import java.util.Locale

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The wine label search: the scanner finds label and bottle boxes, labels first; the parser reads
 * the wine server's answer into the result the dialog shows.
 */
@RunWith(RobolectricTestRunner::class)
class WineSearchTest {
    @After
    fun tearDown() {
        VexFwkNativeSession.processor = null
    }

    @Test
    fun scannerPutsLabelsBeforeBottlesAndDropsOtherBoxes() {
        VexFwkNativeSession.processor = { _, _ ->
            VexFwkMetadataNative().apply {
                set(VexFwkMetadataNative.KEY_WINE_INFO, VexFwkWineInfo(listOf(
                    VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.WINE, 0, 0, 100, 300),
                    VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.NONE, 5, 5, 10, 10),
                    VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.WINE_LABEL, 20, 120, 80, 200))))
            }
        }

        val rects = WineScanner().getWineRectList(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888))

        assertEquals(listOf(Rect(20, 120, 80, 200), Rect(0, 0, 100, 300)), rects)
    }

    @Test
    fun parserFillsTheResultFromTheServerAnswer() {
        val manager = WineServerConnectionManager(null, WineInfo())
        manager.vintageId = "123"
        manager.wineQueryResultJsonObject = JSONObject("""
            {"name": "Chateau Test 2015", "year": 2015,
             "image": {"variations": {"bottle_medium": "//images.example/bottle.png"}},
             "statistics": {"ratings_average": 4.2, "ratings_count": 321},
             "ranking": {"global": {"rank": 15, "total": 200}},
             "wine": {"name": "Chateau Test", "type_id": 1,
                      "region": {"name": "Bordeaux", "country": "fr",
                                 "background_image": {"location": "//images.example/region.jpg"}},
                      "winery": {"name": "Test Winery", "statistics": {"ratings_average": 4.0, "ratings_count": 12}},
                      "vintages": [{"year": 2015, "statistics": {"ratings_count": 5, "ratings_average": 3.9}},
                                   {"year": "N.V."}, {"year": 2016}]}}
            """.trimIndent())
        manager.priceInfoJsonObject = JSONObject("""{"market": {"currency": "EUR"}, "vintages": {"123": {"median": {"amount": 25}}}}""")

        val parser = WineParser(manager)
        assertTrue(parser.parseWineResult())
        assertTrue(parser.isWineParsed())

        val result = parser.result!!
        assertEquals("Chateau Test 2015", result.wineFullName)
        assertEquals("Chateau Test", result.wineName)
        assertEquals("Red", result.wineType)
        assertEquals("https://images.example/bottle.png", result.wineThumbnailUrl)
        assertEquals(Locale("", "FR").displayCountry, result.regionCountryName)
        assertEquals("https://images.example/region.jpg", result.regionImageUrl)
        assertEquals("12.0", result.wineryRatingCount)
        assertEquals(listOf("2015", "2016"), result.vintagesList.filterNotNull().map { it.year })
        assertNull(result.vintagesList[2])
        assertEquals(15, result.wineRanks.global.rank)
        assertEquals(WineConstants.INVALID_VALUE, result.wineRanks.winery.rank)
        assertEquals(WineConstants.INVALID_VALUE, result.acidityStyle)
        assertEquals("EUR", result.currency)
        assertEquals(25L, result.price)
        assertTrue(result.pageUrl!!.startsWith("https://www.vivino.com/wines/123"))
    }

    @Test
    fun parserLeavesAnUnknownWineTypeUnset() {
        val manager = WineServerConnectionManager(null, WineInfo())
        manager.vintageId = "7"
        manager.wineQueryResultJsonObject = JSONObject("""
            {"name": "New Style 2020", "year": 2020,
             "wine": {"name": "New Style", "type_id": 30, "region": {"name": "Napa", "country": "us"}}}
            """.trimIndent())
        manager.priceInfoJsonObject = JSONObject("""{"market": {"currency": "USD"}}""")

        val parser = WineParser(manager)
        assertTrue(parser.parseWineResult())

        val result = parser.result!!
        assertEquals("New Style", result.wineName)
        assertNull(result.wineType)
        assertEquals("USD", result.currency)
    }

    @Test
    fun wineDataKeepsAlcoholAndMakerThroughAParcel() {
        val data = WineData(0, 0)
        data.setProductName("Chateau Test")
        data.setAlcohol(13.5)
        data.setWineMaker("Jean Test")
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val copy = WineData.CREATOR.createFromParcel(parcel) as WineData
        assertEquals("Chateau Test", copy.productName)
        assertEquals(13.5, copy.alcohol, 0.0)
        assertEquals("Jean Test", copy.wineMaker)
        parcel.recycle()
    }
}
