// Stand-in for the SMS gateway, for tests and local runs only: HTTPS on 127.0.0.1:443 with the
// key and certificate that stubs/run makes at start. A request to /OTP_ACL_Web/OtpRequestListener
// is recorded as one JSON line (msisdn, msgtext) in the file given as third argument, and answered
// with a message id and the number; any other path gets 404. Prints "ready" once listening.
'use strict';

const crypto = require('crypto');
const fs = require('fs');
const https = require('https');

const [keyFile, certFile, recordFile] = process.argv.slice(2);

const server = https.createServer({ key: fs.readFileSync(keyFile), cert: fs.readFileSync(certFile) }, (req, res) => {
	const url = new URL(req.url, 'https://localhost');
	req.resume();
	if (url.pathname !== '/OTP_ACL_Web/OtpRequestListener') {
		res.writeHead(404, { 'Content-Type': 'text/plain' });
		res.end('Not Found');
		return;
	}
	const msisdn = url.searchParams.get('msisdn');
	const msgtext = url.searchParams.get('msgtext');
	const id = crypto.randomUUID();
	fs.appendFileSync(recordFile, JSON.stringify({ id, msisdn, msgtext }) + '\n');
	res.writeHead(200, { 'Content-Type': 'text/plain' });
	res.end(`Accepted id=${id} msisdn=${msisdn}`);
});

server.listen(443, '127.0.0.1', () => console.log('ready'));
