package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-查询隐私号历史通话记录接口
 */
public class MtopDorsarixSecretRecordsGetResponseData implements IMTOPDataObject{
}
