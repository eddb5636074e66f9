package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

/*
  커스텀 캡슐을 만들기 위한 프로세스는 다음과 같습니다.
  1. 새로운 캡슐을 정의할 ContainerFactory 클래스를 만들고 BaseContainerFactory를 상속합니다.
  2. 캡슐의 title, iconUri를 정의합니다. 특정 조건에 맞춰서 캡슐이 동적으로 제목을 변경한다면 title을 오버라이딩 할 수 있습니다.
  3. runAction을 오버라이딩합니다. 캡슐을 클릭했을 때의 액션을 정의합니다.
*/
internal class FoodContainerFactory : BaseContainerFactory() {
    override val title: String
        // Falls back to an empty title when no context is attached.
        get() = context?.getString(ResourceIds.string.add_to_youtube) ?: ""

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_food_drinks, context)

    companion object  {
        private const val TAG = "FoodContainerFactory"
        /** JSON 응답 객체의 키 */
        const val JSON_KEY_NAME = "Name"
        const val YOUTUBE_URI = "https://www.youtube.com/results?search_query="
    }

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")
        context?.let { context ->
            val foodName = json?.get(JSON_KEY_NAME)?.asString ?: "음식 정보"
            // The food name is appended to the query without URL-encoding, so characters such as
            // spaces, & or # change how the URI parses. With a "Name" of "kimchi stew" the URI is
            // .../results?search_query=kimchi stew.
            val youtubeUri = Uri.parse("$YOUTUBE_URI$foodName")
            context.startActivity(Intent(Intent.ACTION_VIEW, youtubeUri))
        }
        // Returns true even when context is null and nothing was started.
        return true
    }


}
