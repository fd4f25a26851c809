// Stand-in for the Meiqia SDK's MQConfig (com.meiqia.meiqiasdk.util), which no registry serves here:
// holds the controller through which the SDK's screens reach the chat client.
package com.meiqia.meiqiasdk.util;

import com.meiqia.meiqiasdk.controller.MQController;

public final class MQConfig {

    private static volatile MQController controller;

    private MQConfig() {
    }

    public static void registerController(MQController mqController) {
        controller = mqController;
    }

    /** The registered controller, or null while none is. */
    public static MQController getController() {
        return controller;
    }
}
