// Stands in for the stark framework's remote API entry; only the vision service is used.
package stark.common.apis;

import stark.common.apis.visionai.VisionAiApi;

public class ApiManager {

    private static final VisionAiApi VISION_AI_API = new VisionAiApi();

    public static VisionAiApi visionAiApi() {
        return VISION_AI_API;
    }
}
