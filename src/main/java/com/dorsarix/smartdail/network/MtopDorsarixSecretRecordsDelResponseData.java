package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-多条通话记录删除接口
 */
public class MtopDorsarixSecretRecordsDelResponseData implements IMTOPDataObject{
}
