// Stand-in for Baidu face's LivenessTypeEnum: the actions a liveness check asks for.
package com.baidu.idl.face.platform;

/**
 * The SDK's enum also has head actions.
 */
public enum LivenessTypeEnum {
    Eye, Mouth
}
