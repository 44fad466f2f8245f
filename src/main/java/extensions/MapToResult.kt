package extensions

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.utils.ApiResultMapping

/** This call's result as a use case's [Result2] (see [ApiResultMapping.map]). */
fun <K, T> ApiResult<K>.mapToResult(mapper: Mapper2<K, T>): Result2<T> = ApiResultMapping.map(this, mapper)
