package com.bravavik.android.message;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * Marker interface with no members; implementers must satisfy GeneratedMessageLite.ExtendableMessageOrBuilder.
 */
public  interface LiteMessageNine extends
        GeneratedMessageLite.ExtendableMessageOrBuilder {
}
