/*
 * Forwards an operator list request to the repository; results arrive through the DataInfo
 * callback, not a return value.
 */
package uz.ecma.domain.usecase

import javax.inject.Inject
import uz.ecma.domain.datasoruce.child.DataInfo
import uz.ecma.domain.models.Operator
import uz.ecma.domain.repository.OperatorRepository

class OperatorUseCase @Inject constructor(val operatorRepository: OperatorRepository) {
    suspend fun listOperators(info: DataInfo<List<Operator>>) = operatorRepository.getOperators(info)
}
