/*
 * Forwards each emitted value into the shared channel tagged with this collector's index, then
 * yields so sibling collectors can run.
 */
package app.flowutil

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class IndexedFlowCollector<T>(
    val flow: Channel<IndexedValue<T>>,
    val index: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        flow.send(IndexedValue(index, value))
        // Let the other collectors run between emissions
        yield()
    }
}
