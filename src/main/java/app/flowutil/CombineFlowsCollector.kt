package app.flowutil

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Marks a flow that has not emitted yet (kotlinx.coroutines keeps its own sentinel internal).
private val UNINITIALIZED = Any()

class CombineFlowsCollector<R, T>(
        val flows: Array<out Flow<T>>,
        val arrayFactory: () -> Array<T?>,
        val transform: suspend FlowCollector<R>.(Array<T?>) -> Unit,
        val collector: FlowCollector<R>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        val size = flows.size
        // With no flows nothing is emitted.
        if (size == 0) return
        val latest = arrayOfNulls<Any?>(size)
        // A sentinel rather than null, since null can be a real T value.
        latest.fill(UNINITIALIZED)
        val channel = Channel<IndexedValue<Any?>>(size)
        val itemsLeft = AtomicInteger(size)
        repeat(size) { index ->
            // Launch collector coroutine
            scope.launch {
                // finally also runs on failure or cancellation, so the channel still closes and
                // the receive loop below ends.
                try {
                    flows[index].collect(IndexedFlowCollector(channel, index))
                } finally {
                    // Last one closes the channel
                    if (itemsLeft.decrementAndGet() == 0) {
                        channel.close()
                    }
                }
            }
        }

        // For every receive, check if all flows have reported, but do the checks in batches
        var isMissingValue = size
        // Tracks the batch in which each index was last seen
        val visited = ByteArray(size)
        // Current batch marker
        var idx: Byte = 0
        while (true) {
            ++idx
            // A closed, drained channel yields null and ends the loop.
            var indexedValue = channel.receiveCatching().getOrNull() ?: break
            // Drain whatever is already buffered, until an index repeats within the batch
            while (true) {
                val index = indexedValue.index
                val previous = latest[index]
                latest[index] = indexedValue.value
                if (previous === UNINITIALIZED) --isMissingValue
                // A repeated index overwrites first, then ends the batch: buffered
                // (0,a),(1,b),(0,c) give latest [c,b] and one transform.
                if (visited[index] == idx) break
                visited[index] = idx
                indexedValue = channel.tryReceive().getOrNull() ?: break
            }

            // Transform only once every flow has produced a value
            if (isMissingValue == 0) {
                // create a copy before sending it to transform
                val currentScope = arrayFactory()
                (latest as Array<T?>).copyInto(currentScope)
                collector.transform(currentScope)
            }
        }
    }
}
