namespace java com.telralor.api1.tf.base

struct Device {
  1: string osName,
  2: string deviceName,
  3: string deviceId
}

struct ReqHeader {
  1: i32 appType,
  2: string appVersion,
  3: i64 timestamp,
  4: string nonce,
  5: string token,
  6: string signature,
  7: i32 userId,
  8: Device device
}

struct RespHeader {
  1: i32 status,
  2: string msg
}

struct Page {
  1: i32 pageNo,
  2: i32 pageSize,
  3: i64 total
}
