// Stand-in for AWS on this machine, for tests and local runs only: one HTTP server on
// 127.0.0.1:4566 that hands DynamoDB calls to dynalite (in memory), KMS calls to the small KMS
// below, and everything else to s3rver (objects kept in the folder given as first argument).
// At start it creates the tables of src/main/resources/dynamodb-tables.json and the bucket
// named by bucket_name, then prints "ready".
'use strict';

const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const path = require('path');
const dynalite = require('dynalite');
const S3rver = require('@20minutes/s3rver');

const PORT = 4566;
const dynamo = dynalite({ createTableMs: 0, deleteTableMs: 0, updateTableMs: 0 });
const s3 = new S3rver({ directory: process.argv[2], silent: true, configureBuckets: [{ name: process.env.bucket_name }] });
const s3Handler = s3.callback();

// KMS: one master key, made at start, for the key named by kms_key_arn. A ciphertext blob is
// the key id, a nonce, the AES-GCM tag and the sealed data key; the encryption context is bound
// in as additional data.
const masterKeys = { [process.env.kms_key_arn]: crypto.randomBytes(32) };

class KmsError extends Error {
	constructor(type, message) {
		super(message);
		this.type = type;
	}
}

function contextBytes(context) {
	const sorted = {};
	Object.keys(context || {}).sort().forEach((k) => (sorted[k] = context[k]));
	return Buffer.from(JSON.stringify(sorted));
}

function masterKey(keyId) {
	const arn = Object.keys(masterKeys).find((k) => k === keyId || k.endsWith('/' + keyId));
	if (!arn) throw new KmsError('NotFoundException', `Key '${keyId}' does not exist`);
	return arn;
}

const kms = {
	GenerateDataKey(req) {
		const keyId = masterKey(req.KeyId);
		const size = req.NumberOfBytes || (req.KeySpec === 'AES_128' ? 16 : 32);
		const plaintext = crypto.randomBytes(size);
		const iv = crypto.randomBytes(12);
		const cipher = crypto.createCipheriv('aes-256-gcm', masterKeys[keyId], iv);
		cipher.setAAD(contextBytes(req.EncryptionContext));
		const sealed = Buffer.concat([cipher.update(plaintext), cipher.final()]);
		const id = Buffer.from(keyId);
		const blob = Buffer.concat([Buffer.from([id.length >> 8, id.length & 255]), id, iv, cipher.getAuthTag(), sealed]);
		return { KeyId: keyId, Plaintext: plaintext.toString('base64'), CiphertextBlob: blob.toString('base64') };
	},
	Decrypt(req) {
		const blob = Buffer.from(req.CiphertextBlob || '', 'base64');
		const idLength = blob.length > 2 ? blob.readUInt16BE(0) : 0;
		const keyId = blob.subarray(2, 2 + idLength).toString();
		if (!masterKeys[keyId] || blob.length < 2 + idLength + 28) {
			throw new KmsError('InvalidCiphertextException', 'The ciphertext is not valid');
		}
		if (req.KeyId && masterKey(req.KeyId) !== keyId) {
			throw new KmsError('IncorrectKeyException', 'The key ID in the request does not identify the key used');
		}
		const iv = blob.subarray(2 + idLength, 14 + idLength);
		const tag = blob.subarray(14 + idLength, 30 + idLength);
		const decipher = crypto.createDecipheriv('aes-256-gcm', masterKeys[keyId], iv);
		decipher.setAAD(contextBytes(req.EncryptionContext));
		decipher.setAuthTag(tag);
		try {
			const plaintext = Buffer.concat([decipher.update(blob.subarray(30 + idLength)), decipher.final()]);
			return { KeyId: keyId, Plaintext: plaintext.toString('base64'), EncryptionAlgorithm: 'SYMMETRIC_DEFAULT' };
		} catch (e) {
			throw new KmsError('InvalidCiphertextException', 'The ciphertext or its encryption context is not valid');
		}
	},
};

function handleKms(req, res, operation) {
	let body = '';
	req.on('data', (chunk) => (body += chunk));
	req.on('end', () => {
		let status = 200;
		let reply;
		try {
			if (!kms[operation]) throw new KmsError('UnknownOperationException', operation);
			reply = kms[operation](JSON.parse(body || '{}'));
		} catch (e) {
			status = 400;
			reply = { __type: e.type || 'InternalFailure', message: e.message };
		}
		res.writeHead(status, { 'Content-Type': 'application/x-amz-json-1.1' });
		res.end(JSON.stringify(reply));
	});
}

const server = http.createServer((req, res) => {
	const target = req.headers['x-amz-target'] || '';
	if (target.startsWith('DynamoDB_')) {
		dynamo.emit('request', req, res);
	} else if (target.startsWith('TrentService.')) {
		handleKms(req, res, target.slice('TrentService.'.length));
	} else {
		s3Handler(req, res);
	}
});

function createTable(table) {
	return new Promise((resolve, reject) => {
		const req = http.request({
			host: '127.0.0.1', port: PORT, method: 'POST', headers: {
				'Content-Type': 'application/x-amz-json-1.0',
				'X-Amz-Target': 'DynamoDB_20120810.CreateTable',
				'X-Amz-Date': '20260101T000000Z',
				Authorization: 'AWS4-HMAC-SHA256 Credential=stand-in/20260101/local/dynamodb/aws4_request, SignedHeaders=host, Signature=0',
			},
		}, (res) => {
			let body = '';
			res.on('data', (chunk) => (body += chunk));
			res.on('end', () => (res.statusCode === 200 ? resolve() : reject(new Error(body))));
		});
		req.on('error', reject);
		req.end(JSON.stringify(table));
	});
}

async function main() {
	await s3.configureBuckets();
	await new Promise((resolve) => server.listen(PORT, '127.0.0.1', resolve));
	const tables = JSON.parse(fs.readFileSync(path.join(__dirname, '..', 'src', 'main', 'resources', 'dynamodb-tables.json')));
	for (const table of tables) {
		await createTable(table);
	}
	console.log('ready');
}

main().catch((e) => {
	console.error(e);
	process.exit(1);
});
