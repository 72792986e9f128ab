// Stand-in for Baidu face's FaceStatusEnum: how a liveness check ended.
package com.baidu.idl.face.platform;

/**
 * The SDK's enum has many more statuses.
 */
public enum FaceStatusEnum {
    OK, Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout
}
