/*
 * Holds the production and pre-production service hosts, plus the request path for each model
 * endpoint. Each path starts with a slash and neither host ends with one, so a host followed by a
 * path forms a full address.
 */
package com.samsung.android.aidrawing.imagen.data.constants

object RestApiConstants {

    const val IMAGEN_PROD_BASE_URL = "https://us-central1-aiplatform.googleapis.com"
    const val IMAGEN_PREPROD_BASE_URL = "https://us-central1-preprod-aiplatform.googleapis.com"

    /**
     * Both Gemini paths target the dev project and call generateContent, while the image model
     * paths below target the test project and call predict.
     */
    const val GEMINI_IMAGE_TO_TEXT_POST: String =
        "/v1/projects/YOUR_DEV_PROJECT_ID/locations/us-central1/publishers/google/models/gemini-1.0-pro-vision:generateContent"
    const val GEMINI_FLASH_IMAGE_TO_TEXT_POST: String =
        "/v1/projects/YOUR_DEV_PROJECT_ID/locations/us-central1/publishers/google/models/gemini-1.5-flash-001:generateContent"
    const val IMAGEN_002_PREDICTIONS_BY_TEXT_POST: String =
        "/v1/projects/YOUR_DEV_PROJECT_ID/locations/us-central1/publishers/google/models/imagegeneration@002:predict"
    const val IMAGEN_003_PREDICTIONS_BY_TEXT_POST: String =
        "/v1/projects/YOUR_TEST_PROJECT_ID/locations/us-central1/publishers/google/models/imagegeneration@003:predict"
    const val IMAGEN_006_PREDICTIONS_BY_TEXT_POST: String =
        "/v1/projects/YOUR_TEST_PROJECT_ID/locations/us-central1/publishers/google/models/imagegeneration@006:predict"
    const val IMAGEN_004_PREDICTIONS_BY_TEXT_POST = "/v1/projects/YOUR_TEST_PROJECT_ID/locations/us-central1/publishers/google/models/imagen-2.0-edit-preview-0627:predict"
}
