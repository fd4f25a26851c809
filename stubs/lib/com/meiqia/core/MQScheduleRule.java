// Stand-in for the Meiqia SDK's MQScheduleRule (com.meiqia.core), which no registry serves here:
// how the chat service picks the agent for a customer.
package com.meiqia.core;

public enum MQScheduleRule {
    /** Any agent of the enterprise. */
    REDIRECT_ENTERPRISE
}
