/*
 * Wraps another OkHttp request body so that writing it reports upload progress. writeTo sends the
 * delegate's bytes through a counting ForwardingSink. Each write posts an UploadProgress to the
 * callback on the Android main thread. The progress holds the running byte total and the
 * delegate's content length.
 */
package cn.ralneza.jaltetro.android.base.uploader.network

import android.annotation.SuppressLint
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(
  private val delegate: RequestBody,
  val progressCallBack: ProgressCallBack
) : RequestBody() {

  private var bufferedSink: BufferedSink? = null

  override fun contentLength(): Long = delegate.contentLength()

  override fun contentType(): MediaType? = delegate.contentType()

  override fun writeTo(sink: BufferedSink) {
    // The progress-counting wrapper is built on each call, around the sink of that call.
    bufferedSink = sink.wrapSink().buffer()

    bufferedSink?.run {
      delegate.writeTo(this)
      // flush pushes the bytes still held in the buffer through the counting sink. Without it, the
      // tail of the body would not be written or reported.
      flush()
    }
  }

  private fun Sink.wrapSink() = object : ForwardingSink(this) {
    // The count covers one writeTo call only, since each call builds a new wrapper, so a repeated
    // write starts again from zero.
    var cur = 0L

    @SuppressLint("CheckResult")
    override fun write(source: Buffer, byteCount: Long) {
      super.write(source, byteCount)
      cur += byteCount.toInt()

      Observable.just(UploadProgress(cur, contentLength()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          progressCallBack.update(it)
        }, { it.printStackTrace() })
    }
  }
}
