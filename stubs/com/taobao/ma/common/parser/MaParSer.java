package com.taobao.ma.common.parser;

import com.google.zxing.Result;
import com.taobao.ma.common.result.MaResult;

/**
 * Stand-in for the MA SDK's result parsers: each turns a decoded code of its kind into a result,
 * or answers null for a code that is not its kind.
 */
public abstract class MaParSer {

    public abstract MaResult decode(Result raw);
}
