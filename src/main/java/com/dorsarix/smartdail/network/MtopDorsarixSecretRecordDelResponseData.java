package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-单条通话记录删除接口
 */
public class MtopDorsarixSecretRecordDelResponseData implements IMTOPDataObject{
}
