// Stand-in for Minecraft's PacketCodecs (class_9135): the primitive codecs the mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    class_9139<ByteBuf, Byte> field_48548 = class_9139.method_56437((buf, b) -> buf.writeByte(b), ByteBuf::readByte);
    class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt);
}
