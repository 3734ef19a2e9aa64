// Stand-in for the outside music library's SongInfo, which no registry serves: AudioPlayer only names the type.
package com.lzx.starrysky

class SongInfo
